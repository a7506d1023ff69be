/*
 * Checks the failure handling of both system-test bases, using page objects whose action throws
 * one shared WebDriverException. The inherited test method must rethrow that very instance and
 * leave a non-empty screenshot in the temp folder, named after the class and step. A third test
 * asks the JUnit launcher which tests of the CRUD class a tag filter on IDeleteCategories keeps,
 * and expects only the delete step. All tests share one headless Chrome, quit after all.
 */
package br.com.pelveria.test.system;

import br.com.pelveria.test.BrowseFactory;
import br.com.pelveria.test.IDeleteCategories;
import br.com.pelveria.test.page.CrudPage;
import br.com.pelveria.test.page.LaunchPage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.TagFilter;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;

/**
 * On failure the system test saves a screenshot and rethrows the action's error;
 * and a category filter runs only that step of a CRUD system test.
 */
class SystemTestFailureTest {

    /**
     * A single instance, so assertSame can tell the action's own error from any other
     * WebDriverException.
     */
    private static final WebDriverException FAILURE = new WebDriverException("falha da action");
    /**
     * Opened in the static initializer, before any test, and shared by every page built here.
     */
    private static final WebDriver DRIVER = BrowseFactory.getChromeHeadlessDriver();

    static final class FailingCrudPage extends CrudPage {
        FailingCrudPage() {
            super(DRIVER);
        }

        @Override
        public void actionInsert() {
            throw FAILURE;
        }

        /**
         * Only insert fails; the other steps do nothing, since only test0000Insert is run
         * directly.
         */
        @Override
        public void actionClone() {
        }

        @Override
        public void actionChange() {
        }

        @Override
        public void actionConsult() {
        }

        @Override
        public void actionDelete() {
        }
    }

    static final class FailingCrud extends CrudSystemTest<FailingCrudPage> {
        @Override
        public FailingCrudPage getPage() {
            // Builds a new page on each call, always over DRIVER.
            return new FailingCrudPage();
        }
    }

    static final class FailingLaunch extends LaunchSystemTest<LaunchPage> {
        @Override
        public LaunchPage getPage() {
            return new LaunchPage(DRIVER) {
                @Override
                public void actionLaunch() {
                    throw FAILURE;
                }
            };
        }
    }

    @AfterAll
    static void quit() {
        DRIVER.quit();
    }

    private static boolean screenshotSince(String prefix, long start) {
        // Files in java.io.tmpdir whose names begin with the prefix; listFiles gives null if that
        // folder cannot be read.
        File[] files = new File(System.getProperty("java.io.tmpdir")).listFiles((dir, name) -> name.startsWith(prefix));
        // The one-second slack still accepts a file whose timestamp was rounded down below start;
        // for example, a start of 10500 ms accepts times from 9500.
        return files != null && Arrays.stream(files).anyMatch(file -> file.lastModified() >= start - 1000 && file.length() > 0);
    }

    @Test
    void crudSystemTestSavesScreenshotAndRethrows() {
        long start = System.currentTimeMillis();
        assertSame(FAILURE, assertThrows(WebDriverException.class, new FailingCrud()::test0000Insert));
        assertTrue(screenshotSince("FailingCrud_INSERT_", start));
    }

    @Test
    void launchSystemTestSavesScreenshotAndRethrows() {
        long start = System.currentTimeMillis();
        assertSame(FAILURE, assertThrows(WebDriverException.class, new FailingLaunch()::test0000Launch));
        assertTrue(screenshotSince("FailingLaunch_LAUNCH_", start));
    }

    @Test
    void categoryFilterSelectsOnlyThatStep() {
        TestPlan plan = LauncherFactory.create().discover(LauncherDiscoveryRequestBuilder.request()
                .selectors(DiscoverySelectors.selectClass(FailingCrud.class))
                .filters(TagFilter.includeTags(IDeleteCategories.class.getName()))
                .build());
        // Flattens every descendant of every root and keeps the test leaves by their legacy names,
        // such as test4000Delete().
        List<String> tests = plan.getRoots().stream().flatMap(root -> plan.getDescendants(root).stream())
                .filter(TestIdentifier::isTest).map(TestIdentifier::getLegacyReportingName).toList();
        assertEquals(List.of("test4000Delete()"), tests);
    }
}
