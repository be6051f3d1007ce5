/*
 * Common base for responses: carries an optional server error, and Jackson skips unknown JSON
 * fields instead of failing.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseApiModel {

    public ResponseException exception;
}
