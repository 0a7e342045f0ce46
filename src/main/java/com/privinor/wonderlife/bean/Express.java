/*
 * Plain data holder extending Base that carries company_name, create_at and order_num as strings,
 * state as an int and update_at as a boxed Long. It has a getter for each field and a setter for
 * every field except update_at.
 */
package com.privinor.wonderlife.bean;

public class Express extends Base {
    private String company_name;
    private String create_at;
    private String order_num;
    private int state;
    /**
     * Boxed, so getUpdate_at returns null until a value is assigned, since no setter here fills
     * it.
     */
    private Long update_at;

    public String getCompany_name() {
        return company_name;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getOrder_num() {
        return order_num;
    }

    public int getState() {
        return state;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setState(int state) {
        this.state = state;
    }
}
