package com.welvono.app;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Children are kept in an array that starts with 4 slots and doubles when full. Only the first
 * childCount entries are live.
 */
public class CompositeNode extends LayoutWidget implements WidgetHelper {
   public LayoutWidget[] children;
   public int childCount;

   public CompositeNode() {
      this.children = new LayoutWidget[4];
      this.childCount = 0;
   }

   /**
    * All children join the group before any dependent search starts.
    */
   public final void addDependents(int orientation, DependencyGroup group, ArrayList list) {
      for(int index = 0; index < this.childCount; ++index) {
         group.add(this.children[index]);
      }

      for(int index = 0; index < this.childCount; ++index) {
         WidgetGrouping.findDependents(this.children[index], orientation, list, group);
      }

   }

   @Override
   public final void add(LayoutWidget widget) {
      if (widget != this && widget != null) {
         int newCount = this.childCount + 1;
         LayoutWidget[] current = this.children;
         if (newCount > current.length) {
            this.children = (LayoutWidget[])Arrays.copyOf(current, current.length * 2);
         }

         LayoutWidget[] target = this.children;
         int count = this.childCount;
         target[count] = widget;
         this.childCount = count + 1;
      }

   }

   @Override
   public final void removeAll() {
      this.childCount = 0;
      Arrays.fill(this.children, (Object)null);
   }

   @Override
   public void updateConstraints() {
   }

   @Override
   public void copy(LayoutWidget source, HashMap<LayoutWidget, LayoutWidget> map) {
      // A child with no entry in map maps to null and is skipped by add.
      super.copy(source, map);
      CompositeNode other = (CompositeNode)source;
      this.childCount = 0;
      int count = other.childCount;

      for(int index = 0; index < count; ++index) {
         this.add((LayoutWidget)map.get(other.children[index]));
      }

   }
}
