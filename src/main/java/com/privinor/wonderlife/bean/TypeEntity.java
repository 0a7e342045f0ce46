/*
 * Holds just a type number inside an inner Code class; unlike the other wrappers here, it does not
 * extend BaseEntity.
 */
package com.privinor.wonderlife.bean;

public class TypeEntity {

    private Code data;

    public Code getData() {
        return data;
    }

    public class Code {

        private int type;

        public int getType() {
            return type;
        }
    }
}
