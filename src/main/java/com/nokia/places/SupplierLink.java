package com.nokia.places;

/**
 * Represents a Supplier information metadata
 */
public interface SupplierLink extends ApiLink {}
