package br.com.pelveria.core.type;

/**
 * Tipos de campo, cada um com o valor que um teste CRUD inclui e o valor para o qual o altera
 */
public enum FieldType {

    TEXT("TESTE INCLUSAO SELENIUM", "TESTE ALTERACAO SELENIUM");

    private final String valueInsertTest;
    private final String valueChangeTest;

    FieldType(String valueInsertTest, String valueChangeTest) {
        this.valueInsertTest = valueInsertTest;
        this.valueChangeTest = valueChangeTest;
    }

    public String getValueInsertTest() {
        return valueInsertTest;
    }

    public String getValueChangeTest() {
        return valueChangeTest;
    }
}
