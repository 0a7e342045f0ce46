/*
 * A department member record with job, name and title strings, all read-only.
 */
package com.privinor.wonderlife.bean;

public class Department extends Base {
    private String job;
    private String name;
    private String title;

    public String getJob() {
        return job;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
