/*
 * Request body listing the item ids to disenchant; the Set keeps each id once.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DisenchantRequest {

    public Set<Long> ids;
}
