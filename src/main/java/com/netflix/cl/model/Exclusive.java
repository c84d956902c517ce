package com.netflix.cl.model;

/**
 * Marks a context of which the logger keeps only one instance per type: adding one replaces the previous.
 */
public interface Exclusive {
}
