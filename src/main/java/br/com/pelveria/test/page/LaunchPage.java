package br.com.pelveria.test.page;

import br.com.pelveria.test.IMethodLaunch;

import org.openqa.selenium.WebDriver;

/**
 * Page Object base para os TestCases com actions Selenium WebDriver
 */
public abstract class LaunchPage extends BasePage implements IMethodLaunch {

    public LaunchPage(WebDriver driver) {
        super(driver);
        // Launch actions may run long, so both message waits allow 150 seconds.
        this.timeSecondsWaitMessageSuccess = 150;
        this.timeSecondsWaitMessage = 150;
    }

}
