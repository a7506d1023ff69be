/*
 * Marker type with no members, used as the JUnit category for delete tests.
 */
package br.com.pelveria.test;

public interface IDeleteCategories {
}
