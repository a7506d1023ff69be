/*
 * Runs a single launch action from a subclass's page as a test. On failure it saves a screenshot
 * with a LAUNCH prefix to a temporary file and rethrows the original exception.
 */
package br.com.pelveria.test.system;

import br.com.pelveria.test.TestUtils;
import br.com.pelveria.test.page.LaunchPage;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Configuração base para TestCase
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
public abstract class LaunchSystemTest<P extends LaunchPage> extends BaseSystemTest {

    public abstract P getPage();

    @Test
    public void test0000Launch() {
        try {
            getPage().actionLaunch();
        } catch (Exception ex) {
            try {
                TestUtils.screenshot(getPage().getDriver(), File.createTempFile(getClass().getSimpleName() + "_LAUNCH_", ".png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw ex;
        }

    }

}
