/*
 * Works pending tasks through three buttons: save without ending, approve without ending, and
 * approve ending the task. After each one it checks whether the record is still listed and what
 * its situation shows. A final look at the Ordens de Serviço list confirms that the approval
 * changed the record itself.
 */
package br.com.pelveria.test.page;

import br.com.pelveria.test.example.TarefaPage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/**
 * Work a task; each task name below has one record of the stand-in.
 */
class TaskTest extends StandInTest {

    /**
     * Revisão do ar-condicionado, record 2, is the only record of type Manutenção, so this name
     * lists just "2".
     */
    private static final String TAREFA = "Executar Manutenção";

    @Test
    void taskButtonsKeepOrEndTheTask() {
        TarefaPage page = new TarefaPage(driver);
        assertEquals(List.of("2"), page.listTasks(TAREFA));
        page.clickExecuteTask(1);
        page.clickMasterSaveDontEndTask();
        page.waitForMessageSuccess();
        assertEquals(List.of("2"), page.listTasks(TAREFA));
        assertEquals("Aberta", page.findElement(By.cssSelector("#tab-1 td.situacao")).getText());
        page.clickExecuteTask(1);
        page.clickMasterDynamicDontEndTask();
        page.waitForMessageSuccess();
        assertEquals(List.of("2"), page.listTasks(TAREFA));
        assertEquals("Aprovada", page.findElement(By.cssSelector("#tab-1 td.situacao")).getText());
        // Vistoria anual, record 3, is of type Visita Técnica; once its task ends, that name lists
        // nothing.
        assertEquals(List.of("3"), page.listTasks("Executar Visita Técnica"));
        page.clickExecuteTask(1);
        page.clickMasterDynamicEndTask();
        page.waitForMessageSuccess();
        assertEquals(List.of(), page.listTasks("Executar Visita Técnica"));
        BasePage ordens = page("Cadastros", "Ordens de Serviço");
        // Any list.jsf counts as the current list: leave the task list first.
        ordens.wellcome();
        ordens.goPageListAndFilter(FILTRO, "Vistoria anual");
        assertEquals("Aprovada", ordens.findElement(By.cssSelector("#tabela td.situacao")).getText());
    }
}
