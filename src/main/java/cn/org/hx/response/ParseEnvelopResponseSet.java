/*
 * Adds no members; it only gives ResponseSet a distinct subtype for this response.
 */
package cn.org.hx.response;

public class ParseEnvelopResponseSet extends ResponseSet {
}
