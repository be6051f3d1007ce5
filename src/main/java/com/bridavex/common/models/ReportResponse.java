/*
 * Response carrying the server-issued report id, plus the inherited error field.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportResponse extends BaseApiModel {

    public String reportId;
}
