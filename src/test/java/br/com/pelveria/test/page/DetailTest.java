/*
 * Drives both detail styles end to end on records that start with known items. Each test adds,
 * changes, consults, cancels and deletes an item. After each save it reopens the detail and
 * compares the whole item list, so each expected list follows from the step before it and the
 * steps cannot be reordered.
 */
package br.com.pelveria.test.page;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Detail records in a tab body (Ordens de Serviço) and in a detail panel (Pedidos).
 */
class DetailTest extends StandInTest {

    /**
     * Texts of every td.item cell on the current page, in page order; the list comparisons below
     * depend on that order.
     */
    private static List<String> items() {
        return driver.findElements(By.cssSelector("td.item")).stream().map(WebElement::getText).collect(Collectors.toList());
    }

    private static void typeItem(BasePage page, String item) {
        page.clickClearSendKeys(By.id("frm:item"), item);
    }

    @Test
    void tabBody() {
        BasePage page = page("Cadastros", "Ordens de Serviço");
        page.goPageListAndFilter(FILTRO, "Troca de disjuntor");
        page.clickListActionChange();
        page.clickDetail("Itens");
        // New items go to the end: the record starts with Disjuntor 20A, so Fusível becomes row 2.
        page.clickDetailActionInsert("itens=insert");
        typeItem(page, "Fusível");
        page.clickDetailSave();
        page.clickDetail(1);
        assertEquals(List.of("Disjuntor 20A", "Fusível"), items());
        page.clickDetailActionChange(2);
        typeItem(page, "Fusível 10A");
        page.clickDetailSave();
        page.clickDetail(1);
        page.clickDetailActionConsult(2);
        assertEquals("Fusível 10A", value("frm:item"));
        page.clickDetailReturn();
        page.clickDetail(1);
        // Row 1 is opened for change and then cancelled, so the list must still read Disjuntor
        // 20A, Fusível 10A.
        page.clickDetailActionChange(1);
        typeItem(page, "Não salvo");
        page.clickDetailCancel();
        page.clickDetail(1);
        assertEquals(List.of("Disjuntor 20A", "Fusível 10A"), items());
        page.clickDetailActionDelete(2);
        page.clickDetailDelete();
        page.clickDetailConfirmDelete();
        page.clickDetail(1);
        assertEquals(List.of("Disjuntor 20A"), items());
    }

    @Test
    void detailPanel() {
        BasePage page = page("Cadastros", "Pedidos");
        page.goPageListAndFilter(FILTRO, "Pedido de materiais");
        page.clickListActionChange();
        // Pedido de materiais starts with two items, so the inserted one becomes row 3.
        page.clickDivDataDetailTab(1);
        page.clickDivDataDetailTabActionInsert(1);
        typeItem(page, "Fita isolante");
        page.clickDivDataDetailTabDetailSave(1);
        page.clickDivDataDetailTab(1);
        assertEquals(List.of("Cabo 10mm", "Disjuntor 20A", "Fita isolante"), items());
        page.clickDivDataDetailTabDetailActionChange(3);
        typeItem(page, "Fita isolante preta");
        page.clickDetailDivDataDetailTabSave();
        page.clickDivDataDetailTab(1);
        page.clickDivDataDetailTabDetailActionConsult(3);
        assertEquals("Fita isolante preta", value("frm:item"));
        page.clickDivDataDetailTabDetailReturn(1);
        // Return must hide the detail panel before the delete action of row 3 is used.
        assertFalse(page.isElementDisplayed(By.id("frm:divTabDet01panelDetail")));
        page.clickDivDataDetailTabDetailActionDelete(3);
        page.clickDivDataDetailTabDetailDelete(1);
        page.clickDivDataDetailTabDetailConfirmDelete();
        page.clickDivDataDetailTab(1);
        assertEquals(List.of("Cabo 10mm", "Disjuntor 20A"), items());
    }
}
