/*
 * Tests each widget of the Ordens de Serviço data page on a fresh insert form, opened before every
 * test so nothing typed in one test reaches the next.
 */
package br.com.pelveria.test.page;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/**
 * The data page's lookup, dialog select, select-one menus and fake upload.
 */
class WidgetsTest extends StandInTest {

    private final BasePage page = page("Cadastros", "Ordens de Serviço");

    @BeforeEach
    void openInsert() {
        page.goPageList();
        page.clickListActionInsert();
    }

    @Test
    void lookupSetsCodeAndDescription() {
        page.clickLookupWithFirstSearchFieldInputAndSelectItemResult("cidade", "curi", 0);
        // Searching "curi" matches only Curitiba, so result 0 carries code 4.
        assertEquals("4", value("frm:cidade:codeLookup"));
        assertEquals("Curitiba", text("frm:cidade:descricao"));
        page.fillLookup("cidade", "99");
        // Code 99 matches no city, so the description goes blank.
        assertEquals("", text("frm:cidade:descricao"));
    }

    @Test
    void dialogSelectAddsTheChosenItems() {
        page.click(By.id("frm:btnSelecionarServicos"));
        page.waitForAjaxProcess();
        // Item 1 turns out as Troca de peça, the second of the four services.
        page.clickDialogSelectSelectItem("servicos", 1);
        page.clickDialogSelectConfirm("servicos");
        assertEquals("Troca de peça", text("frm:servicosEscolhidos"));
        page.click(By.id("frm:btnSelecionarServicos"));
        // Filter "p" leaves Limpeza, Troca de peça and Pintura, yet the expected text lists Troca
        // de peça only once.
        page.clickLookupFirstSearchFieldInputClearSendKeys("servicos", "p");
        page.clickFilterSelectionSearch("servicos");
        page.clickDialogSelectSelectAll("servicos");
        page.clickFilterSelectionSendSelects();
        assertEquals("Troca de peça, Limpeza, Pintura", text("frm:servicosEscolhidos"));
    }

    @Test
    void selectOneMenusShowTheChoice() {
        // Index 2 of tipo gives Visita Técnica, the third type.
        page.clickSelect("tipo", 2);
        assertEquals("Visita Técnica", text("frm:tipo_label"));
        page.clickSelectAliasW("prioridade", 2);
        assertEquals("Alta", text("frm:prioridade:idSelectOneMenu_label"));
    }

    @Test
    void fakeUploadChoosesADocx() {
        page.fileUploadDocxFake(By.id("frm:anexoArquivo"));
        assertTrue(text("frm:anexoNome").matches("WORDFAKE.*\\.docx"));
    }
}
