/*
 * Wraps one PaperEntity.Paper as reply data, without the zone object that PaperEntity.Data also
 * carries.
 */
package com.privinor.wonderlife.bean;

public class PaperDetailEntity extends BaseEntity {
    private PaperEntity.Paper data;


    public PaperEntity.Paper getData() {
        return data;
    }

}
