package br.com.pelveria.test.page;

import br.com.pelveria.test.IMethodCrud;

import org.openqa.selenium.WebDriver;

/**
 * Page Object base para os TestCases com actions Selenium WebDriver
 */
public abstract class CrudPage extends BasePage implements IMethodCrud {

    public CrudPage(WebDriver driver) {
        super(driver);
        // CRUD actions wait up to 10 seconds for the success message.
        this.timeSecondsWaitMessageSuccess = 10;
    }

}
