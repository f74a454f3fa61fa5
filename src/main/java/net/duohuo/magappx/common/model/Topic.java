/*
 * A #topic# a post belongs to.
 */
package net.duohuo.magappx.common.model;

public class Topic {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
