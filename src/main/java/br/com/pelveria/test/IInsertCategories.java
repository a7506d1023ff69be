/*
 * Marker type with no members, used as the JUnit category for insert tests.
 */
package br.com.pelveria.test;

public interface IInsertCategories {
}
