/*
 * Checks the ways of reaching a screen's list. One builds a URL from the final menu name; another
 * falls back to the menus when that URL gives the not-found page. A final-menu call with an empty
 * or null name must leave the browser where it was.
 */
package br.com.pelveria.test.page;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/**
 * Reach a screen's list.
 */
class NavigationTest extends StandInTest {

    @Test
    void goPageListFromUrlFollowsTheFinalMenuName() {
        BasePage page = page("Cadastros", "Ordens de Serviço");
        page.goPageListFromUrl();
        assertTrue(driver.getCurrentUrl().endsWith("/paginas/ordensdeservico/list.jsf"));
        assertFalse(page.isPageNotFound());
    }

    @Test
    void goPageListFallsBackToTheMenuOnNotFound() {
        BasePage page = page("Processos", "Tarefas Pendentes");
        page.wellcome();
        // Tarefas Pendentes sits at /paginas/tarefa/, not at a path built from its menu name, so
        // this URL gives the not-found page.
        page.goPageListFromUrl(false);
        assertTrue(page.isPageNotFound());
        page.goPageList();
        assertTrue(driver.getCurrentUrl().endsWith("/paginas/tarefa/list.jsf"));
        assertFalse(page.isPageNotFound());
    }

    @Test
    void acessFinalMenuWithoutNameDoesNothing() {
        BasePage page = page("Cadastros", "Ordens de Serviço");
        page.wellcome();
        page.acessMainMenu("Cadastros");
        page.acessFinalMenu("");
        page.acessFinalMenu(null);
        assertTrue(driver.getCurrentUrl().endsWith("/paginas/home.jsf"));
        assertTrue(page.isElementDisplayed(By.linkText("Pedidos")));
    }
}
