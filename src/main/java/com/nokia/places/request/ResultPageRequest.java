/*
 * Declares place searches that return a ResultPage: search matches a text term, while explore,
 * around and here select places by category, given either as Category objects or as category ID
 * strings. Each query is anchored on a GeoCoordinate or a GeoArea bounding box, and some overloads
 * add a constraint string together with an int that qualifies it. Every operation exists in two
 * forms: an asynchronous one that reports through a ResultPageRequestListener, and a synchronous
 * one that returns the page or throws IOException or ServiceError.
 */
package com.nokia.places.request;

import com.nokia.maps.common.GeoArea;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.places.Category;
import com.nokia.places.ResultPage;

import java.io.IOException;

/**
 * Represents a request for location search. A request is targeted by a search
 * term, a location specific search or a location filter.  
 *
 */


public interface ResultPageRequest extends Request{

    /* ASYNCHRONOUS METHODS */
    void search(String term, GeoCoordinate location, ResultPageRequestListener listener);

    /**
     * Adds a constraint string and an int qualifying it to the point-based term search.
     */
    void search(String term, GeoCoordinate location, String contrainedRectangle, int type, ResultPageRequestListener listener);
    
    /**
     * Searches within a bounding box instead of around a single point.
     */
    void search(String term, GeoArea bbox, ResultPageRequestListener listener);
    
    /**
     * Category overloads take Category objects, while the matching String[] overloads take
     * category IDs for callers that hold only identifiers.
     */
    void explore(Category[] categories, GeoCoordinate location, ResultPageRequestListener listener);
    
    void explore(String[] categoryIds, GeoCoordinate location, ResultPageRequestListener listener);

    void explore(Category[] categories, GeoArea bbox, ResultPageRequestListener listener);

    void explore(String[] categoryIds, GeoArea bbox, ResultPageRequestListener listener);
    
    /**
     * around accepts the same four argument combinations as explore: objects or IDs, each with a
     * point or an area.
     */
    void around(Category[] categories, GeoCoordinate location, ResultPageRequestListener listener);
    
    void around(String[] categoryIds, GeoCoordinate location, ResultPageRequestListener listener);

    void around(Category[] categories, GeoArea bbox, ResultPageRequestListener listener);

    void around(String[] categoryIds, GeoArea bbox, ResultPageRequestListener listener);

    /**
     * here has the widest set of forms: point, area, and point with a constraint.
     */
    void here(Category[] categories, GeoCoordinate location, ResultPageRequestListener listener);

    void here(String[] categoryIds,GeoCoordinate location,ResultPageRequestListener listener);
    
    void here(Category[] categories, GeoArea location, ResultPageRequestListener listener);

    void here(String[] categoryIds, GeoArea location, ResultPageRequestListener listener);
    
    /**
     * Category counterpart of the constrained term search.
     */
    void here(Category[] categories, GeoCoordinate location,  String contrainedRectangle, int type, ResultPageRequestListener listener);

    void here(String[] categoryIds, GeoCoordinate location, String contrainedRectangle, int type, ResultPageRequestListener listener);

    /* SYNCHRONOUS METHODS */
    ResultPage search(String term, GeoCoordinate location) throws IOException, ServiceError;
    
    /**
     * Blocking form; failures surface as IOException or ServiceError instead of through
     * onRequestError.
     */
    ResultPage search(String term, GeoCoordinate location, String contrainedRectangle, int type)  throws IOException, ServiceError;

    ResultPage search(String term, GeoArea bbox)  throws IOException, ServiceError;
    
    ResultPage explore(Category[] categories, GeoCoordinate location)  throws IOException, ServiceError;
    
    ResultPage explore(String[] categoryIds, GeoCoordinate location)  throws IOException, ServiceError;

    ResultPage explore(Category[] categories, GeoArea bbox)  throws IOException, ServiceError;

    ResultPage explore(String[] categoryIds, GeoArea bbox)  throws IOException, ServiceError;
    
    ResultPage around(Category[] categories, GeoCoordinate location)  throws IOException, ServiceError;
    
    ResultPage around(String[] categoryIds, GeoCoordinate location)  throws IOException, ServiceError;

    ResultPage around(Category[] categories, GeoArea bbox)  throws IOException, ServiceError;

    ResultPage around(String[] categoryIds, GeoArea bbox)  throws IOException, ServiceError;
    
    ResultPage here (Category[] categories, GeoCoordinate location)  throws IOException, ServiceError;
    
    ResultPage here (String[] categoryIds, GeoCoordinate location)  throws IOException, ServiceError;
    
    ResultPage here (Category[] categories, GeoArea bbox)  throws IOException, ServiceError;
    
    ResultPage here (String[] categoryIds, GeoArea bbox)  throws IOException, ServiceError;

    /**
     * Names its constraint parameters constrainedArea and natureOfConstraint, in the same
     * positions as contrainedRectangle and type in the asynchronous form.
     */
    ResultPage here (Category[] categories, GeoCoordinate location, String constrainedArea, int natureOfConstraint)  throws IOException, ServiceError;

    ResultPage here (String[] categoryIds, GeoCoordinate location, String constrainedArea, int natureOfConstraint)  throws IOException, ServiceError;
}
