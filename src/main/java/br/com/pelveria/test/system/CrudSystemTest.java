/*
 * Runs the five CRUD actions of a subclass's page as separate tests. Method-name ordering makes
 * the numeric prefixes run insert, clone, change, consult and delete in that order. Each test is
 * tagged for both JUnit 4 categories and JUnit 5 tags so it can be filtered either way. On any
 * failure it saves a screenshot named after the concrete class and action to a temporary file,
 * then rethrows.
 */
package br.com.pelveria.test.system;

import br.com.pelveria.test.IChangeCategories;
import br.com.pelveria.test.ICloneCategories;
import br.com.pelveria.test.IConsultCategories;
import br.com.pelveria.test.IDeleteCategories;
import br.com.pelveria.test.IInsertCategories;
import br.com.pelveria.test.TestUtils;
import br.com.pelveria.test.page.CrudPage;

import java.io.File;
import java.io.IOException;

import org.junit.experimental.categories.Category;
import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Configuração base para TestCase
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
public abstract class CrudSystemTest<P extends CrudPage> extends BaseSystemTest {

    @Test
    @Category(IInsertCategories.class)
    @Tag("br.com.pelveria.test.IInsertCategories")
    @DisplayName("Testando inclusão")
    public void test0000Insert() {
        // The same catch, screenshot, rethrow pattern is repeated in all five tests, differing
        // only in the action and the file prefix.
        try {
            getPage().actionInsert();
        } catch (Exception ex) {
            try {
                // getPage is called again here, so the capture shows the failing browser only if
                // getPage returns the page the action ran on.
                TestUtils.screenshot(getPage().getDriver(), File.createTempFile(getClass().getSimpleName() + "_INSERT_", ".png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Rethrowing keeps the test failed. A failure to create the temporary file is only
            // printed and does not replace the original exception.
            throw ex;
        }
    }

    @Test
    @Category(ICloneCategories.class)
    @Tag("br.com.pelveria.test.ICloneCategories")
    @DisplayName("Testando clonagem")
    public void test1000Clone() {
        try {
            getPage().actionClone();
        } catch (Exception ex) {
            try {
                TestUtils.screenshot(getPage().getDriver(), File.createTempFile(getClass().getSimpleName() + "_CLONE_", ".png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw ex;
        }
    }

    @Test
    @Category(IChangeCategories.class)
    @Tag("br.com.pelveria.test.IChangeCategories")
    @DisplayName("Testando alteração")
    public void test2000Change() {
        try {
            getPage().actionChange();
        } catch (Exception ex) {
            try {
                TestUtils.screenshot(getPage().getDriver(), File.createTempFile(getClass().getSimpleName() + "_CHANGE_", ".png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw ex;
        }
    }

    @Test
    @Category(IConsultCategories.class)
    @Tag("br.com.pelveria.test.IConsultCategories")
    @DisplayName("Testando consulta")
    public void test3000Consult() {
        try {
            getPage().actionConsult();
        } catch (Exception ex) {
            try {
                TestUtils.screenshot(getPage().getDriver(), File.createTempFile(getClass().getSimpleName() + "_CONSULT_", ".png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw ex;
        }
    }

    @Test
    @Category(IDeleteCategories.class)
    @Tag("br.com.pelveria.test.IDeleteCategories")
    @DisplayName("Testando exclusão")
    public void test4000Delete() {
        try {
            getPage().actionDelete();
        } catch (Exception ex) {
            try {
                TestUtils.screenshot(getPage().getDriver(), File.createTempFile(getClass().getSimpleName() + "_DELETE_", ".png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw ex;
        }
    }

    public abstract P getPage();
}
