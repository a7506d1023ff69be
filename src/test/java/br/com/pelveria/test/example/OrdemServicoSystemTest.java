/*
 * Runs the inherited CRUD test steps on one OrdemServicoPage shared by the whole class. It logs in
 * once before all tests, then quits the browser and stops the StubApplication server after them.
 */
package br.com.pelveria.test.example;

import br.com.pelveria.stub.StubApplication;
import br.com.pelveria.test.system.CrudSystemTest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * CRUD da tela Ordens de Serviço: inclusão, clonagem, alteração, consulta e exclusão
 */
public class OrdemServicoSystemTest extends CrudSystemTest<OrdemServicoPage> {

    private static OrdemServicoPage page;

    @BeforeAll
    static void login() {
        page = new OrdemServicoPage(StandInSystemInfo.login());
    }

    @AfterAll
    static void quit() {
        page.quit();
        StubApplication.stop();
    }

    @Override
    public OrdemServicoPage getPage() {
        return page;
    }
}
