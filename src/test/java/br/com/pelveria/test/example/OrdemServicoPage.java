/*
 * Page object for the Ordens de Serviço screen under the Cadastros menu, giving CrudPage the five
 * steps of a CRUD run on one record. Insert creates the record with the insert text, city code 3,
 * type Manutenção and a fake PDF. Clone and change find it by the insert text, and consult finds
 * it by the change text and checks every saved field. Delete passes the filter and FieldType.TEXT,
 * which carries both texts, to goDeleteDataInsertAndDataChange. Each step relies on the steps
 * before it, since they track the record only through its description.
 */
package br.com.pelveria.test.example;

import br.com.pelveria.core.type.FieldType;
import br.com.pelveria.test.page.CrudPage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

/**
 * Page Object da tela Ordens de Serviço
 */
public class OrdemServicoPage extends CrudPage {

    /**
     * The list's description filter, used by every step to find the test record by its text.
     */
    @FindBy(id = "filtroDescricao")
    private WebElement filtro;

    @FindBy(id = "frm:descricao")
    private WebElement descricao;

    public OrdemServicoPage(WebDriver driver) {
        super(driver);
    }

    @Override
    protected String getMainMenu() {
        return "Cadastros";
    }

    @Override
    protected String getFinalMenu() {
        return "Ordens de Serviço";
    }

    public WebElement getFiltro() {
        return filtro;
    }

    public WebElement getDescricao() {
        return descricao;
    }

    @Override
    public void actionInsert() {
        goPageList();
        clickListActionInsert();
        clickClearSendKeys(descricao, FieldType.TEXT.getValueInsertTest());
        // City code 3 is the one that consult later expects to show as Belo Horizonte.
        fillLookup("cidade", "3");
        clickSelect("tipo", "Manutenção");
        fileUploadPdfFake(By.id("frm:anexoArquivo"));
        clickMasterSave();
        waitForMessageSuccess();
    }

    @Override
    public void actionClone() {
        goPageListAndFilter(filtro, FieldType.TEXT.getValueInsertTest());
        clickListActionClone();
        clickMasterSave();
        waitForMessageSuccess();
    }

    @Override
    public void actionChange() {
        goPageListAndFilter(filtro, FieldType.TEXT.getValueInsertTest());
        clickListActionChange();
        clickClearSendKeys(descricao, FieldType.TEXT.getValueChangeTest());
        clickMasterSave();
        waitForMessageSuccess();
    }

    @Override
    public void actionConsult() {
        goPageListAndFilter(filtro, FieldType.TEXT.getValueChangeTest());
        clickListActionConsult();
        assertEquals(FieldType.TEXT.getValueChangeTest(), descricao.getAttribute("value"));
        assertEquals("Belo Horizonte", findElement(By.id("frm:cidade:descricao")).getText());
        assertEquals("Manutenção", findElement(By.id("frm:tipo_label")).getText());
        assertTrue(findElement(By.id("frm:anexoNome")).getText().endsWith(".pdf"));
        clickMasterReturn();
    }

    @Override
    public void actionDelete() {
        goDeleteDataInsertAndDataChange(filtro, FieldType.TEXT);
    }
}
