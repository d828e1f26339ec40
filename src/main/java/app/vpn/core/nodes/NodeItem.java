/*
 * Mutable row data; NodeAdapter binds both fields and writes selected.
 */
package app.vpn.core.nodes;

/**
 * One country of the server list, and whether it is the chosen one.
 */
public class NodeItem {
    public String countryCode;
    public boolean selected;
}
