/*
 * Exercises the Ordens de Serviço list, which starts with three records: Troca de disjuntor,
 * Revisão do ar-condicionado and Vistoria anual. The tests cover filtering and cleaning, Enter in
 * the filter, which buttons exist only on the list, the dynamic action behind its confirm, and the
 * required-field alert. Each test navigates to the list itself rather than trusting where the
 * previous test left the browser.
 */
package br.com.pelveria.test.page;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;

/**
 * Filter a list, and the rules of acting on a record.
 */
class ListTest extends StandInTest {

    /**
     * An instance field, so JUnit's default per-method instances give each test a fresh BasePage
     * over the shared static driver.
     */
    private final BasePage page = page("Cadastros", "Ordens de Serviço");

    private List<String> rows() {
        return driver.findElements(By.cssSelector("#tabela td.descricao")).stream().map(WebElement::getText).collect(Collectors.toList());
    }

    @Test
    void filterSearchesOnlyForAnotherValueAndCleans() {
        page.goPageListAndFilter(FILTRO, "Vistoria");
        assertEquals(List.of("Vistoria anual"), rows());
        // A page that was not reloaded keeps the mark: the same value searches nothing.
        ((JavascriptExecutor) driver).executeScript("window.mark = 1");
        page.goPageListAndFilter(FILTRO, "Vistoria");
        // Getting 1 back proves the second call with the same value did not reload the page, since
        // a reload would clear window.mark and return null.
        assertEquals(1L, ((JavascriptExecutor) driver).executeScript("return window.mark"));
        page.goPageListAndFilter(FILTRO, "Troca");
        assertEquals(List.of("Troca de disjuntor"), rows());
        page.clickFilterSelectionClean();
        assertEquals("", value("filtroDescricao"));
        // All three records are back once the filter is cleaned.
        assertEquals(3, rows().size());
    }

    @Test
    void enterInTheFilterRunsTheSearch() {
        page.goPageList();
        page.clickClearSendKeys(FILTRO, "anual");
        page.enter();
        page.waitForPage("filtro=anual");
        assertEquals(List.of("Vistoria anual"), rows());
    }

    @Test
    void listButtonsExistOnlyOnTheList() {
        page.goPageList();
        assertTrue(page.isExistsButtonInsert());
        assertTrue(page.isExistsButtonClone());
        assertTrue(page.isExistsButtonChange());
        assertTrue(page.isExistsButtonConsult());
        assertTrue(page.isExistsButtonDelete());
        page.clickListActionConsult();
        assertFalse(page.isExistsButtonInsert());
        assertFalse(page.isExistsButtonClone());
        assertFalse(page.isExistsButtonChange());
        assertFalse(page.isExistsButtonConsult());
        assertFalse(page.isExistsButtonDelete());
    }

    @Test
    void dynamicActionRunsAfterTheConfirm() {
        page.goPageListAndFilter(FILTRO, "Revisão");
        // The fifth entry of each row's action menu is the Aprovar action, after clone, change,
        // consult and delete.
        page.clickListActionDynamicPosition(5);
        page.clickMasterDynamic();
        page.clickMasterConfirm();
        page.waitForMessageSuccess();
        assertEquals("Aprovada", text("frm:situacao"));
    }

    @Test
    void emptyRequiredFieldRaisesAnAlertAndSavesNothing() {
        page.goPageList();
        page.clickListActionInsert();
        page.clickMasterSave();
        assertTrue(page.isAlertPresent());
        assertEquals("Descrição: preenchimento obrigatório!", page.closeAlertAndGetItsText(true));
        // The URL still ends on the insert page, so the rejected save did not leave the form.
        assertTrue(driver.getCurrentUrl().endsWith("data.jsf?acao=insert"));
        page.clickMasterCancel();
        // Still three rows: the rejected insert created no record.
        assertEquals(3, rows().size());
    }
}
