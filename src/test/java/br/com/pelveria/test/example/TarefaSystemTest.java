/*
 * Runs the inherited launch test on one TarefaPage shared by the class. It logs in before all
 * tests, then quits the browser and stops the StubApplication server after them.
 */
package br.com.pelveria.test.example;

import br.com.pelveria.stub.StubApplication;
import br.com.pelveria.test.system.LaunchSystemTest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Execução de uma tarefa pendente da tela Tarefas Pendentes
 */
public class TarefaSystemTest extends LaunchSystemTest<TarefaPage> {

    private static TarefaPage page;

    @BeforeAll
    static void login() {
        page = new TarefaPage(StandInSystemInfo.login());
    }

    @AfterAll
    static void quit() {
        page.quit();
        StubApplication.stop();
    }

    @Override
    public TarefaPage getPage() {
        return page;
    }
}
