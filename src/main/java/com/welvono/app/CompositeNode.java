/*
 * A layout widget that keeps an ordered, growable list of child widgets and reports them to the
 * layout analyzer. Children are added to a group before their dependents are searched, and copying
 * rebuilds the list from a widget map.
 */
package com.welvono.app;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Helper;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CompositeNode extends ConstraintWidget implements Helper {
   /**
    * Backing array that starts with four slots; only the first childCount entries are live.
    */
   public ConstraintWidget[] children;
   public int childCount;

   public CompositeNode() {
      this.children = new ConstraintWidget[4];
      this.childCount = 0;
   }

   /**
    * Puts every child into the group first, then searches each child's dependents, so the search
    * already sees all siblings as members.
    */
   public final void addDependents(int orientation, WidgetGroup group, ArrayList list) {
      for(int index = 0; index < this.childCount; ++index) {
         group.add(this.children[index]);
      }

      for(int index = 0; index < this.childCount; ++index) {
         Grouping.findDependents(this.children[index], orientation, list, group);
      }

   }

   @Override
   public final void add(ConstraintWidget widget) {
      // Skips null and the widget itself, so a node never contains itself.
      if (widget != this && widget != null) {
         int newCount = this.childCount + 1;
         ConstraintWidget[] current = this.children;
         // Doubles the capacity when full. With 4 slots, the fifth add copies the array into 8
         // slots.
         if (newCount > current.length) {
            this.children = Arrays.copyOf(current, current.length * 2);
         }

         ConstraintWidget[] target = this.children;
         int count = this.childCount;
         target[count] = widget;
         this.childCount = count + 1;
      }

   }

   @Override
   public final void removeAllIds() {
      this.childCount = 0;
      // Clears the references as well as the count, so removed widgets are not kept reachable from
      // the array.
      Arrays.fill(this.children, (Object)null);
   }

   @Override
   public void updateConstraints(ConstraintWidgetContainer container) {
   }

   @Override
   public void copy(ConstraintWidget source, HashMap<ConstraintWidget, ConstraintWidget> map) {
      super.copy(source, map);
      CompositeNode other = (CompositeNode)source;
      // Resets before adding, so a copy replaces the children rather than appending to them.
      this.childCount = 0;
      int count = other.childCount;

      for(int index = 0; index < count; ++index) {
         // Maps each source child to its copy. A child with no entry in the map gives null, which
         // add skips.
         this.add(map.get(other.children[index]));
      }

   }
}
