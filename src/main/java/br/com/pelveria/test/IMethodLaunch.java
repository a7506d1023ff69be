package br.com.pelveria.test;

/**
 * As actions para o Selenium WebDriver
 */
public interface IMethodLaunch {

    /**
     * Run by the single LaunchSystemTest test, which takes a screenshot on failure.
     */
    void actionLaunch();

}
