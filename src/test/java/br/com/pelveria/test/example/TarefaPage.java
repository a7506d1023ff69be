/*
 * Page object for Tarefas Pendentes under the Processos menu. It lists the pending tasks of one
 * name in the first tab. Its launch step executes the first listed task, saves it with the
 * end-task button, and checks that the task's code has left the list.
 */
package br.com.pelveria.test.example;

import br.com.pelveria.test.page.LaunchPage;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.stream.Collectors;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

/**
 * Page Object da tela Tarefas Pendentes
 */
public class TarefaPage extends LaunchPage {

    public static final String TAREFA = "Executar Instalação";

    public TarefaPage(WebDriver driver) {
        super(driver);
    }

    @Override
    protected String getMainMenu() {
        return "Processos";
    }

    @Override
    protected String getFinalMenu() {
        return "Tarefas Pendentes";
    }

    /** Lists the pending tasks of the name and answers their records' codes. */
    public List<String> listTasks(String tarefa) {
        goPageList();
        filterComboTask(1, tarefa);
        clickListTaskSearch(1);
        return findElements(By.cssSelector("#tab-1 td.tarefa")).stream().map(WebElement::getText).collect(Collectors.toList());
    }

    @Override
    public void actionLaunch() {
        // get(0) throws if no task of that name is pending, so the launch needs at least one to
        // exist.
        String tarefa = listTasks(TAREFA).get(0);
        clickExecuteTask(1);
        clickMasterSaveEndTask();
        waitForMessageSuccess();
        assertFalse(listTasks(TAREFA).contains(tarefa));
    }
}
