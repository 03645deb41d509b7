/*
 * Declares no members, so it behaves exactly like RequestBase and sends content 0.
 */
package com.belriria.api.model;

public class EmptyRequest extends RequestBase {
}
