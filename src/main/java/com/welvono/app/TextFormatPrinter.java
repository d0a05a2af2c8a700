/*
 * Renders a protobuf-style message as indented text by reflecting over its declared getter
 * methods, without needing a schema. printMessage sorts the getter names and sorts each one into a
 * repeated field, a map field or a singular field, then passes the value to printField under a
 * snake_case name. printField recurses into lists, maps, map entries and nested messages, adding
 * two spaces of indent per nesting level. Extensions and then unknown fields are printed after the
 * regular fields. Every field starts with a newline, so the output begins with one.
 */
package com.welvono.app;

import android.icu.message2.MFDataModel.Literal;
import androidx.datastore.preferences.protobuf.ByteString;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class TextFormatPrinter {

    /**
     * Adds an underscore before each uppercase letter and lowercases every character, so
     * "fooBarBaz" becomes "foo_bar_baz". A leading capital would give a leading underscore ("Foo"
     * becomes "_foo"), which is why callers lowercase the first letter before calling.
     */
    public static final String toSnakeCase(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (Character.isUpperCase(charAt)) {
                sb.append("_");
            }
            sb.append(Character.toLowerCase(charAt));
        }
        return sb.toString();
    }

    /**
     * Appends one field at indent i under the name str. Lists and maps expand into one entry per
     * element, all under the same name: a repeated field with three values prints three lines, and
     * an empty list prints nothing.
     */
    public static final void printField(StringBuilder sb, int i, String str, Object obj) {
        if (obj instanceof List) {
            for (Object obj2 : (List) obj) {
                printField(sb, i, str, obj2);
            }
        } else if (obj instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                printField(sb, i, str, entry);
            }
        } else {
            // Every leaf value starts on its own line, indented by i spaces.
            sb.append('\n');
            for (int i2 = 0; i2 < i; i2++) {
                sb.append(' ');
            }
            sb.append(str);
            if (obj instanceof String) {
                sb.append(": \"");
                ByteString.Literal empty = ByteString.EMPTY;
                // Strings are encoded with the protobuf default charset and go through the same
                // escaping as ByteString values, so both print the same way inside quotes.
                sb.append(MiscHelpers.escapeString(new ByteString.Literal(((String) obj).getBytes(ProtoInternal.DEFAULT_CHARSET))));
                sb.append('\"');
            } else if (obj instanceof ByteString) {
                sb.append(": \"");
                sb.append(MiscHelpers.escapeString((ByteString) obj));
                sb.append('\"');
            } else if (obj instanceof GeneratedProtoMessage) {
                sb.append(" {");
                printMessage((GeneratedProtoMessage) obj, sb, i + 2);
                sb.append("\n");
                for (int i3 = 0; i3 < i; i3++) {
                    sb.append(' ');
                }
                sb.append("}");
            } else if (obj instanceof Map.Entry) {
                sb.append(" {");
                Map.Entry entry2 = (Map.Entry) obj;
                int i4 = i + 2;
                printField(sb, i4, "key", entry2.getKey());
                printField(sb, i4, "value", entry2.getValue());
                sb.append("\n");
                for (int i5 = 0; i5 < i; i5++) {
                    sb.append(' ');
                }
                sb.append("}");
            } else {
                // Numbers, booleans, enums and any other value print through toString after a
                // colon.
                sb.append(": ");
                sb.append(obj.toString());
            }
        }
    }

    /**
     * Gathers the concrete class's own declared methods into two maps by name, one with all
     * methods and one with only no-argument methods, plus a sorted set of no-argument getter
     * names. Inherited methods are not found, so only getters declared on the class itself are
     * printed. Fields come out in alphabetical getter order, not field-number order.
     */
    public static void printMessage(ProtoMessage message, StringBuilder sb, int i) {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        TreeSet treeSet = new TreeSet();
        for (Method method : message.getClass().getDeclaredMethods()) {
            hashMap2.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                hashMap.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    treeSet.add(method.getName());
                }
            }
        }
        Iterator it = treeSet.iterator();
        while (it.hasNext()) {
            // z decides whether the current singular field is printed; it starts as true for each
            // getter.
            boolean z = true;
            // Only the first "get" is removed, so "getFooList" becomes "FooList".
            String replaceFirst = ((String) it.next()).replaceFirst("get", "");
            // Repeated fields are getters ending in List, except those ending in OrBuilderList and
            // a field named just List.
            if (replaceFirst.endsWith("List") && !replaceFirst.endsWith("OrBuilderList") && !replaceFirst.equals("List")) {
                // Lowercases the first letter and drops the four-letter suffix: "FooBarList" gives
                // "fooBar", printed as foo_bar.
                String str = replaceFirst.substring(0, 1).toLowerCase() + replaceFirst.substring(1, replaceFirst.length() - 4);
                Method method2 = (Method) hashMap.get("get" + replaceFirst);
                // Only a getter declared to return java.util.List counts as repeated; any other
                // falls through to the map and singular checks.
                if (method2 != null && method2.getReturnType().equals(List.class)) {
                    printField(sb, i, toSnakeCase(str), GeneratedProtoMessage.invokeMethod(method2, message));
                    continue;
                }
            }
            // Map fields are getters ending in Map: "ItemsMap" loses three characters and becomes
            // "items".
            if (replaceFirst.endsWith("Map") && !replaceFirst.equals("Map")) {
                String str2 = replaceFirst.substring(0, 1).toLowerCase() + replaceFirst.substring(1, replaceFirst.length() - 3);
                Method method3 = (Method) hashMap.get("get" + replaceFirst);
                // The map getter must return java.util.Map, be public and not be marked
                // @Deprecated; otherwise the name is tried as a singular field.
                if (method3 != null && method3.getReturnType().equals(Map.class) && !method3.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(method3.getModifiers())) {
                    printField(sb, i, toSnakeCase(str2), GeneratedProtoMessage.invokeMethod(method3, message));
                    continue;
                }
            }
            // A singular field needs a matching setX method. A getter ending in Bytes is skipped
            // when a getter without that suffix exists, so getNameBytes is not printed beside
            // getName.
            if (((Method) hashMap2.get("set" + replaceFirst)) != null && (!replaceFirst.endsWith("Bytes") || !hashMap.containsKey("get" + replaceFirst.substring(0, replaceFirst.length() - 5)))) {
                String lowerCase = replaceFirst.substring(0, 1).toLowerCase();
                String substring = replaceFirst.substring(1);
                String fieldName = lowerCase + substring;
                Method method4 = (Method) hashMap.get("get" + replaceFirst);
                // When a hasX method exists, its result alone decides whether the field prints,
                // even if the value equals the default.
                Method method5 = (Method) hashMap.get("has" + replaceFirst);
                if (method4 != null) {
                    Object value = GeneratedProtoMessage.invokeMethod(method4, message);
                    if (method5 == null) {
                        // Without a has-method only values differing from the default are printed
                        boolean isDefault;
                        if (value instanceof Boolean) {
                            isDefault = !((Boolean) value).booleanValue();
                        } else if (value instanceof Integer) {
                            isDefault = ((Integer) value).intValue() == 0;
                        } else if (value instanceof Long) {
                            isDefault = ((Long) value).longValue() == 0L;
                        } else if (value instanceof Float) {
                            isDefault = ((Float) value).floatValue() == 0.0f;
                        } else if (value instanceof Double) {
                            isDefault = ((Double) value).doubleValue() == 0.0d;
                        } else if (value instanceof String) {
                            isDefault = value.equals("");
                        } else if (value instanceof ByteString) {
                            isDefault = value.equals(ByteString.EMPTY);
                        } else if (value instanceof ProtoMessage) {
                            // A nested message counts as default only when it is the very instance
                            // returned by defaultInstance(), compared by reference.
                            isDefault = value == ((ProtoMessage) value).defaultInstance();
                        } else {
                            // An enum is default only at ordinal 0; any value of another type is
                            // treated as set and printed.
                            isDefault = (value instanceof Enum) && ((Enum) value).ordinal() == 0;
                        }
                        if (isDefault) {
                            z = false;
                        }
                    } else {
                        z = ((Boolean) GeneratedProtoMessage.invokeMethod(method5, message)).booleanValue();
                    }
                    if (z) {
                        printField(sb, i, toSnakeCase(fieldName), value);
                    }
                }
            }
        }
        // Extensions print after the regular fields, each under the fixed name "[0]" rather than
        // its extension number.
        if (message instanceof GeneratedProtoMessage.Extendable) {
            Iterator iterator = ((GeneratedProtoMessage.Extendable) message).extensions.entryIterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                ((GeneratedProtoMessage.ExtensionDescriptor) entry.getKey()).getClass();
                printField(sb, i, "[0]", entry.getValue());
            }
        }
        // Requires the message to be a GeneratedProtoMessage at this point; unknown fields, when
        // there are any, print last.
        UnknownFields unknownFields = ((GeneratedProtoMessage) message).unknownFields;
        if (unknownFields != null) {
            for (int i2 = 0; i2 < unknownFields.count; i2++) {
                // A wire tag holds the field number above three wire-type bits, so >>> 3 gets the
                // number back: tag 18 (field 2, length-delimited) prints as "2".
                printField(sb, i, String.valueOf(unknownFields.tags[i2] >>> 3), unknownFields.values[i2]);
            }
        }
    }
}
