/*
 * The constructor sets the inherited id and the name. job has no setter, so it stays null for
 * workers built with this constructor.
 */
package com.privinor.wonderlife.bean;

/**
 * A property staff member: picked on a praise or complaint, listed as the assignee of its
 * progress.
 */
public class Worker extends Base {

    private String name;
    private String job;

    public Worker(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getJob() {
        return job;
    }
}
