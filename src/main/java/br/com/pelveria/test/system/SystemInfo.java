/*
 * Accessors for the target system's connection details, credentials and multi-tenant id.
 */
package br.com.pelveria.test.system;

/**
 * Configuração do sistema
 */
public interface SystemInfo {

    String getProtocol();

    String getServer();

    String getPort();

    String getContextRoot();

    String getUser();

    String getPassword();

    Integer getMultiTenantId();

}
