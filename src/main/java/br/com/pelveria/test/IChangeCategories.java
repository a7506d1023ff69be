/*
 * Marker type with no members, used as the JUnit category for change tests.
 */
package br.com.pelveria.test;

public interface IChangeCategories {
}
