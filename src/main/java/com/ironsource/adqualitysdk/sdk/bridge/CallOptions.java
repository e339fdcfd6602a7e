/*
 * Describes the field or method a script asks for, by optional name and type plus modifier masks
 * from MethodCriteria. ComponentRegistry's Reflector tests each collected field against it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Field;

// Which field or method a script means: its name and type, when given, and the modifier rules.
public class CallOptions extends MethodCriteria {
    private String name;
    private Class type;

    public CallOptions(String name, Class type) {
        // reset() runs before name and type are set, so each new option starts from the base
        // criteria.
        reset();
        this.name = name;
        this.type = type;
    }

    public final String getName() {
        return name;
    }

    public final Class getType() {
        return type;
    }

    public final boolean matches(Member member) {
        int modifiers = member.getModifiers();
        // Every required modifier bit must be set and no excluded bit may be; e.g. required static
        // passes a public static member.
        if ((modifiers & requiredModifiers) != requiredModifiers || (modifiers & excludedModifiers) != 0) {
            return false;
        }
        // A null name or null type matches any member.
        if (name != null && !name.equals(member.getName())) {
            return false;
        }
        if (type == null) {
            return true;
        }
        // A Field is compared by its declared type, and any other member is read as a Method and
        // compared by its return type. The match holds when that type can be assigned to the asked
        // type.
        Class memberType = member instanceof Field ? ((Field) member).getType() : ((Method) member).getReturnType();
        return type.isAssignableFrom(memberType);
    }

    // Handed to scripts to make options.
    public static final class Factory {
        public CallOptions create(String name, Class type) {
            return new CallOptions(name, type);
        }
    }
}
