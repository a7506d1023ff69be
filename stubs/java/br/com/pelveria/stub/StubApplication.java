package br.com.pelveria.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Stand-in for the application under test: not the real pelveria JSF application, but a plain one
 * on the JDK's HTTP server, with records in memory, whose pages carry the ids, classes, texts and
 * data-* attributes that the page objects of pelveria-test look for. The port, user and password
 * come from the system properties pelveria.stub.port, pelveria.stub.user and
 * pelveria.stub.password.
 */
public final class StubApplication {

    public static final String CONTEXT = "/app";
    public static final int PORT = Integer.getInteger("pelveria.stub.port", 8089);
    public static final String USER = System.getProperty("pelveria.stub.user", "admin");
    public static final String PASSWORD = System.getProperty("pelveria.stub.password", "admin");
    private static final String APROVADA = "Aprovada";
    private static final String[] TIPOS = {"Instalação", "Manutenção", "Visita Técnica"};
    private static final String[] PRIORIDADES = {"Baixa", "Média", "Alta"};
    private static final String[][] CIDADES = {{"1", "São Paulo"}, {"2", "Rio de Janeiro"}, {"3", "Belo Horizonte"}, {"4", "Curitiba"}, {"5", "Porto Alegre"}};
    private static final String[][] SERVICOS = {{"1", "Limpeza"}, {"2", "Troca de peça"}, {"3", "Revisão geral"}, {"4", "Pintura"}};
    private static final String SESSION_COOKIE = "SID";

    private static HttpServer server;

    private final Set<String> sessions = new HashSet<>();
    /** Ordens de Serviço details in a tab body, Pedidos in a detail panel: the two never meet. */
    private final Screen ordens = new Screen("Ordens de Serviço", "ordensdeservico", false);
    private final Screen pedidos = new Screen("Pedidos", "pedidos", true);

    private StubApplication() {
        ordens.add("Troca de disjuntor", TIPOS[0], "Disjuntor 20A");
        ordens.add("Revisão do ar-condicionado", TIPOS[1]);
        ordens.add("Vistoria anual", TIPOS[2]);
        pedidos.add("Pedido de materiais", TIPOS[0], "Cabo 10mm", "Disjuntor 20A");
    }

    /** Starts the stand-in on localhost, once a JVM. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            StubApplication application = new StubApplication();
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            server.createContext("/", exchange -> {
                try (exchange) {
                    application.handle(exchange);
                }
            });
            server.start();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    //region Records ---------------------------------------------------------------------------------

    private static final class Rec {
        int id;
        String descricao = "";
        String situacao = "Aberta";
        String cidade = "";
        String tipo = TIPOS[0];
        String prioridade = PRIORIDADES[0];
        String anexo = "";
        String servicos = "";
        List<String> itens = new ArrayList<>();
        /** Each record has one pending task, named after its type, until the task is ended. */
        boolean tarefa = true;

        static String tarefaNome(String tipo) {
            return "Executar " + tipo;
        }
    }

    private static final class Screen {
        final String name;
        final String folder;
        final boolean panel;
        final Map<Integer, Rec> recs = new TreeMap<>();
        int next = 1;

        Screen(String name, String folder, boolean panel) {
            this.name = name;
            this.folder = folder;
            this.panel = panel;
        }

        Rec add(String descricao, String tipo, String... itens) {
            Rec rec = new Rec();
            rec.id = next++;
            rec.descricao = descricao;
            rec.tipo = tipo;
            rec.itens.addAll(Arrays.asList(itens));
            recs.put(rec.id, rec);
            return rec;
        }
    }

    //endregion

    //region Requests --------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
        boolean post = "POST".equals(ex.getRequestMethod());
        if (post) {
            q.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String sid = cookie(ex);
        if (path.equals(CONTEXT + "/stand-in.js")) {
            try (InputStream in = StubApplication.class.getResourceAsStream("/stand-in.js")) {
                send(ex, 200, "text/javascript", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } else if (path.equals(CONTEXT + "/login.jsf")) {
            login(ex, q, post);
        } else if (path.equals(CONTEXT + "/logout.jsf")) {
            sessions.remove(sid);
            redirect(ex, CONTEXT + "/login.jsf");
        } else if (!path.startsWith(CONTEXT + "/paginas/") && !path.equals(CONTEXT + "/ajax")) {
            send(ex, 404, "text/plain", "");
        } else if (!sessions.contains(sid)) {
            // A cookie of a session that ended means the session expired: the login page says so once.
            if (sid != null) {
                ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
            }
            redirect(ex, CONTEXT + "/login.jsf" + (sid != null ? "?expirada=true" : ""));
        } else if (path.equals(CONTEXT + "/ajax")) {
            send(ex, 200, "text/plain", ajax(q));
        } else {
            page(ex, path.substring((CONTEXT + "/paginas/").length()), q, post);
        }
    }

    private void login(HttpExchange ex, Map<String, String> q, boolean post) throws IOException {
        if (post && USER.equals(q.get("login")) && PASSWORD.equals(q.get("senha"))) {
            String sid = UUID.randomUUID().toString();
            sessions.add(sid);
            ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sid + "; Path=/");
            redirect(ex, CONTEXT + "/paginas/home.jsf");
            return;
        }
        send(ex, 200, "text/html", head("Login")
                + "<form id=\"frmLogin\" method=\"post\" action=\"login.jsf\"><h1>Entrar</h1>"
                + "<p>Usuário <input data-test=\"login\" name=\"login\"></p>"
                + "<p>Senha <input data-test=\"password\" type=\"password\" name=\"senha\"></p>"
                + "<a data-test=\"entrar\" onclick=\"byId('frmLogin').submit()\">Entrar</a>"
                + (post ? "<p class=\"erro\">Usuário ou senha inválidos!</p>" : "") + "</form>"
                + (q.containsKey("expirada") ? "<script>expirada()</script>" : "") + "</body></html>");
    }

    private String ajax(Map<String, String> q) {
        String[][] lista = "cidades".equals(q.get("lista")) ? CIDADES : SERVICOS;
        String filtro = q.getOrDefault("filtro", "").toLowerCase();
        return Arrays.stream(lista)
                .filter(item -> q.containsKey("codigo") ? item[0].equals(q.get("codigo")) : item[1].toLowerCase().contains(filtro))
                .map(item -> item[0] + "\t" + item[1] + "\n")
                .collect(Collectors.joining());
    }

    private void page(HttpExchange ex, String page, Map<String, String> q, boolean post) throws IOException {
        if (page.equals("home.jsf")) {
            send(ex, 200, "text/html", layout("Início", "<h1>Bem-vindo, " + esc(USER) + "</h1>", q));
        } else if (page.equals("tarefa/list.jsf")) {
            send(ex, 200, "text/html", layout("Tarefas Pendentes", tasks(q.getOrDefault("tarefa", "")), q));
        } else {
            for (Screen screen : List.of(ordens, pedidos)) {
                if (page.equals(screen.folder + "/list.jsf")) {
                    send(ex, 200, "text/html", layout(screen.name, list(screen, q.getOrDefault("filtro", "")), q));
                    return;
                }
                if (page.equals(screen.folder + "/data.jsf")) {
                    if (post) {
                        redirect(ex, save(screen, q));
                    } else {
                        send(ex, 200, "text/html", layout(screen.name, data(screen, q), q));
                    }
                    return;
                }
            }
            send(ex, 404, "text/html", layout("Página não encontrada", "<h1>Página não encontrada</h1>", q));
        }
    }

    /** Applies the data page's operation and answers where the browser goes next. */
    private String save(Screen screen, Map<String, String> q) {
        String op = q.getOrDefault("op", "");
        String acao = q.getOrDefault("acao", "");
        Rec rec = screen.recs.get(parseId(q.get("id")));
        if (op.equals("save") && !acao.equals("change") || rec == null) {
            rec = screen.add("", TIPOS[0]);
        }
        if (op.equals("delete")) {
            screen.recs.remove(rec.id);
            return "list.jsf?ok=true";
        }
        if (op.equals("det")) {
            int linha = parseId(q.get("linha"));
            switch (q.getOrDefault("detAcao", "")) {
                case "insert", "clone" -> rec.itens.add(q.getOrDefault("item", ""));
                case "change" -> rec.itens.set(linha, q.getOrDefault("item", ""));
                case "delete" -> rec.itens.remove(linha);
                default -> { }
            }
            return "data.jsf?acao=change&id=" + rec.id;
        }
        if (op.startsWith("dynamic")) {
            rec.situacao = APROVADA;
        } else {
            rec.descricao = q.getOrDefault("descricao", rec.descricao);
            rec.cidade = q.getOrDefault("cidade", rec.cidade);
            rec.tipo = q.getOrDefault("tipo", rec.tipo);
            rec.prioridade = q.getOrDefault("prioridade", rec.prioridade);
            rec.anexo = q.getOrDefault("anexo", rec.anexo);
            rec.servicos = q.getOrDefault("servicos", rec.servicos);
        }
        if (op.endsWith("task")) {
            rec.tarefa = op.contains("dont");
            return CONTEXT + "/paginas/tarefa/list.jsf?ok=true";
        }
        return "data.jsf?acao=" + (op.equals("dynamic") ? "consult" : "change") + "&id=" + rec.id + "&ok=true";
    }

    //endregion

    //region Pages -----------------------------------------------------------------------------------

    private static String head(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(title) + "</title>"
                + "<style>.swal-overlay{position:fixed;inset:0;background:rgba(0,0,0,.4);z-index:10}"
                + ".swal-modal{background:#fff;margin:15% auto;width:320px;padding:20px}"
                + "#side-menu li:not(.active) ul{display:none}"
                + ".ui-chkbox{display:inline-block;width:14px;height:14px;border:1px solid #666}"
                + ".ui-chkbox.ui-state-active,.ui-state-highlight{background:#9cf}"
                + ".ui-selectonemenu{display:inline-block;min-width:160px;border:1px solid #666;padding:2px}"
                + ".ui-confirm-dialog{position:fixed;top:30%;left:30%;background:#fff;border:1px solid #666;padding:20px;z-index:5}"
                + "</style><script>var CTX='" + CONTEXT + "';</script><script src=\"" + CONTEXT + "/stand-in.js\"></script>"
                + "</head><body>";
    }

    private static String layout(String title, String content, Map<String, String> q) {
        String paginas = CONTEXT + "/paginas/";
        return head(title)
                + "<div id=\"navbartop\"><ul><li><a href=\"" + paginas + "home.jsf\">Início</a></li>"
                + "<li><a class=\"botaoSairMenu\" onclick=\"sair()\">Sair</a></li></ul></div>"
                + "<ul id=\"side-menu\">"
                + "<li><a onclick=\"alternarMenu(this)\"><span>Cadastros</span></a><ul>"
                + "<li><a href=\"" + paginas + "ordensdeservico/list.jsf\">Ordens de Serviço</a></li>"
                + "<li><a href=\"" + paginas + "pedidos/list.jsf\">Pedidos</a></li></ul></li>"
                + "<li><a onclick=\"alternarMenu(this)\"><span>Processos</span></a><ul>"
                + "<li><a href=\"" + paginas + "tarefa/list.jsf\">Tarefas Pendentes</a></li></ul></li></ul>"
                + "<div class=\"pelveria__ajaxstatus\"><div style=\"display: none\">Aguarde...</div></div>"
                + content + (q.containsKey("ok") ? "<script>sucesso()</script>" : "") + "</body></html>";
    }

    private static String list(Screen screen, String filtro) {
        StringBuilder html = new StringBuilder("<h1>" + esc(screen.name) + "</h1>"
                + "<form method=\"get\" action=\"list.jsf\">Descrição <input id=\"filtroDescricao\" name=\"filtro\" value=\"" + esc(filtro) + "\">"
                + " <a class=\"filtersearch__button-search\" onclick=\"this.closest('form').submit()\">Pesquisar</a>"
                + " <a class=\"filtersearch__button-clean\" onclick=\"byId('filtroDescricao').value='';this.closest('form').submit()\">Limpar</a></form>"
                + "<a class=\"divlistdatatable__button-insert\" href=\"data.jsf?acao=insert\">Incluir</a>"
                + "<table id=\"tabela\"><tr><th>Código</th><th>Descrição</th><th>Situação</th><th></th></tr>");
        for (Rec rec : screen.recs.values()) {
            if (!rec.descricao.toLowerCase().contains(filtro.toLowerCase())) {
                continue;
            }
            html.append("<tr><td>").append(rec.id).append("</td><td class=\"descricao\">").append(esc(rec.descricao))
                    .append("</td><td class=\"situacao\">").append(rec.situacao).append("</td><td><div class=\"divlistdatatable__menubutton-action\">")
                    .append("<button type=\"button\" onclick=\"mostrarAcoes(this)\">Ações</button><div style=\"display: none\"><ul>");
            String[][] items = {{"clone", "Clonar"}, {"change", "Alterar"}, {"consult", "Consultar"}, {"delete", "Excluir"}, {"dynamic", "Aprovar"}};
            for (String[] item : items) {
                html.append("<li><a class=\"divlistdatatable__menuitem-").append(item[0]).append("\" href=\"data.jsf?acao=")
                        .append(item[0]).append("&id=").append(rec.id).append("\">").append(item[1]).append("</a></li>");
            }
            html.append("</ul></div></div></td></tr>");
        }
        return html.append("</table>").toString();
    }

    private static String data(Screen screen, Map<String, String> q) {
        String acao = q.getOrDefault("acao", "insert");
        Rec rec = screen.recs.getOrDefault(parseId(q.get("id")), new Rec());
        if (q.containsKey("itens")) {
            return detailForm(rec, q.get("itens"), parseId(q.get("linha")));
        }
        boolean readOnly = List.of("consult", "delete", "dynamic").contains(acao);
        boolean details = rec.id > 0 && (acao.equals("change") || acao.equals("consult"));
        StringBuilder html = new StringBuilder("<h1>" + esc(screen.name) + "</h1>"
                + "<script>var ID=" + rec.id + ", DETALHE='" + (screen.panel ? "panel" : "tab") + "';</script>"
                + "<form id=\"frm\" method=\"post\" action=\"data.jsf?acao=" + esc(acao) + "&id=" + rec.id + "\">"
                + "<input type=\"hidden\" name=\"op\" id=\"op\">");
        if (details && !screen.panel) {
            html.append("<ul class=\"abas\"><li data-index=\"0\" onclick=\"aba(0)\"><a>Dados</a></li>")
                    .append("<li data-index=\"1\" onclick=\"aba(1)\"><a>Itens</a></li></ul>");
        }
        html.append("<div class=\"aba\"><fieldset").append(readOnly ? " disabled" : "").append(">")
                .append("<p>Descrição <input id=\"frm:descricao\" name=\"descricao\" value=\"").append(esc(rec.descricao)).append("\"></p>")
                .append("<p>Situação <span id=\"frm:situacao\">").append(rec.situacao).append("</span></p>")
                .append("<p>Cidade <input id=\"frm:cidade:codeLookup\" name=\"cidade\" value=\"").append(esc(rec.cidade))
                .append("\" onchange=\"lookupCodigo(this, 'cidades')\"> <span id=\"frm:cidade:descricao\">")
                .append(Arrays.stream(CIDADES).filter(c -> c[0].equals(rec.cidade)).map(c -> c[1]).findFirst().orElse(""))
                .append("</span> <a id=\"frm:cidade:commandLinkSearch\" onclick=\"abrir('frm:cidade', 'cidades')\">Pesquisar cidade</a></p>")
                .append(dialog("frm:cidade", "cidades", ""))
                .append("<p>Serviços <span id=\"frm:servicosEscolhidos\">").append(esc(rec.servicos.replace(";", ", "))).append("</span>")
                .append("<input type=\"hidden\" id=\"listaServicos\" name=\"servicos\" value=\"").append(esc(rec.servicos)).append("\">")
                .append(" <button type=\"button\" id=\"frm:btnSelecionarServicos\" onclick=\"abrir('frm:servicos', 'servicos')\">Selecionar serviços</button></p>")
                .append(dialog("frm:servicos", "servicos", "<div class=\"dialogselect-datatable\"><table><thead><tr>"
                        + "<th class=\"ui-selection-column\"><div class=\"ui-chkbox\" onclick=\"marcar(this)\"></div></th><th>Serviço</th></tr></thead>"
                        + "<tbody class=\"res\"></tbody></table></div><button type=\"button\" id=\"frm:servicos:btnEnviarSelecionados\""
                        + " class=\"dialogselect__save\" onclick=\"enviarSelecionados('frm:servicos')\">Enviar selecionados</button>"))
                .append("<p>Tipo ").append(selectOne("frm:tipo", "tipo", TIPOS, rec.tipo)).append("</p>")
                .append("<p>Prioridade ").append(selectOne("frm:prioridade:idSelectOneMenu", "prioridade", PRIORIDADES, rec.prioridade)).append("</p>")
                .append("<p>Anexo <input type=\"file\" id=\"frm:anexoArquivo\" onchange=\"anexar(this)\"> <span id=\"frm:anexoNome\">")
                .append(esc(rec.anexo)).append("</span><input type=\"hidden\" id=\"anexo\" name=\"anexo\" value=\"").append(esc(rec.anexo))
                .append("\"></p></fieldset><p>").append(buttons(acao)).append("</p></div>");
        if (details) {
            html.append(screen.panel ? detailPanel(rec) : "<div class=\"aba\" style=\"display: none\"><a href=\"data.jsf?acao=change&id=" + rec.id
                    + "&itens=insert\"><span><input type=\"button\" value=\"Incluir item\"></span></a>" + detailRows(rec) + "</div>");
        }
        return html.append("</form>").toString();
    }

    private static String buttons(String acao) {
        String buttons = switch (acao) {
            case "insert", "clone", "change" -> "<a class=\"paneldatamaster__button-save\" onclick=\"salvar('save')\">Salvar</a> "
                    + "<a class=\"paneldatamaster__button-cancel\" href=\"list.jsf\">Cancelar</a> ";
            case "delete" -> "<a class=\"paneldatamaster__button-delete\" onclick=\"excluir()\">Excluir</a> ";
            case "dynamic" -> "<a class=\"paneldatamaster__button-dynamic\" onclick=\"aprovar()\">Aprovar</a> ";
            case "tarefa" -> "<a class=\"paneldatamaster__button-endtask\" onclick=\"salvar('endtask')\">Salvar e finalizar tarefa</a> "
                    + "<a class=\"paneldatamaster__button-dontendtask\" onclick=\"salvar('dontendtask')\">Salvar</a> "
                    + "<a class=\"paneldatamaster__button-dynamic-endtask\" onclick=\"enviar('dynamic-endtask')\">Aprovar e finalizar tarefa</a> "
                    + "<a class=\"paneldatamaster__button-dynamic-dontendtask\" onclick=\"enviar('dynamic-dontendtask')\">Aprovar</a> ";
            default -> "";
        };
        return buttons + "<a class=\"paneldatamaster__button-return\" href=\"list.jsf\">Voltar</a>";
    }

    /** A lookup's or a dialog select's dialog: its filter field, search and clean, and the result rows. */
    private static String dialog(String box, String lista, String results) {
        return "<div id=\"" + box + "\" style=\"display: none\"><table id=\"" + box + ":filtro\"><tr><td>Nome</td>"
                + "<td class=\"filtersearch__panelgrid-value\"><input class=\"filtersearch__inputtext\"></td></tr></table>"
                + "<a class=\"filtersearch__button-search\" onclick=\"pesquisar('" + box + "', '" + lista + "')\">Pesquisar</a> "
                + "<a class=\"filtersearch__button-clean\" onclick=\"limpar('" + box + "', '" + lista + "')\">Limpar</a>"
                + (results.isEmpty() ? "<table><tbody class=\"res\"></tbody></table>" : results) + "</div>";
    }

    /** A select-one menu as PrimeFaces draws it: the box with its label, and the panel of items. */
    private static String selectOne(String id, String name, String[] items, String value) {
        StringBuilder html = new StringBuilder("<div class=\"ui-selectonemenu\" id=\"" + id + "\" tabindex=\"0\" onclick=\"alternarSelect(this)\" onkeydown=\"teclaSelect(event, this)\">"
                + "<span id=\"" + id + "_label\">" + (value.isEmpty() ? "Selecione" : esc(value)) + "</span>"
                + "<input type=\"hidden\" id=\"" + id + "_input\" name=\"" + name + "\" value=\"" + esc(value) + "\"></div>"
                + "<div id=\"" + id + "_panel\" style=\"display: none\"><div><ul>");
        for (int i = 0; i < items.length; i++) {
            html.append("<li data-label=\"").append(esc(items[i])).append("\" id=\"").append(id).append('_').append(i).append('"')
                    .append(items[i].equals(value) ? " class=\"ui-state-highlight\"" : "").append(" onclick=\"escolherItem(this)\">")
                    .append(esc(items[i])).append("</li>");
        }
        return html.append("</ul></div></div>").toString();
    }

    private static String detailRows(Rec rec) {
        StringBuilder html = new StringBuilder("<table id=\"frm:dataTableDetail\">");
        for (int i = 0; i < rec.itens.size(); i++) {
            String row = "frm:dataTableDetail:" + i;
            html.append("<tr><td class=\"item\">").append(esc(rec.itens.get(i))).append("</td><td><button type=\"button\" id=\"")
                    .append(row).append(":mb_button\" onclick=\"mostrarAcoes(this)\">Ações</button><div id=\"").append(row)
                    .append(":mb_menu\" style=\"display: none\"><ul>");
            String[][] items = {{"clone", "Clonar"}, {"change", "Alterar"}, {"consult", "Consultar"}, {"delete", "Excluir"}};
            for (String[] item : items) {
                html.append("<li><a class=\"tabbody__menuitem-").append(item[0]).append("\" onclick=\"detalhe('").append(item[0])
                        .append("', ").append(i).append(")\">").append(item[1]).append("</a></li>");
            }
            html.append("</ul></div></td></tr>");
        }
        return html.append("</table>").toString();
    }

    /** The detail confirm dialog of both styles; its "Sim" sends the detail's delete. */
    private static String detailDeleteDialog() {
        return "<div id=\"frm:dialogConfirmacaoExclusaoDetalhe\" style=\"display: none\"><div><div>Deseja excluir o item?</div>"
                + "<div><div><table><tbody><tr><td><a onclick=\"this.closest('div[id$=dialogConfirmacaoExclusaoDetalhe]').style.display='none'\">Não</a></td>"
                + "<td><a class=\"btn-success\" onclick=\"enviar('det')\">Sim</a></td></tr></tbody></table></div></div></div></div>";
    }

    private static String showDeleteDialog() {
        return "byId('frm:dialogConfirmacaoExclusaoDetalhe').style.display='block'";
    }

    private static String detailPanel(Rec rec) {
        String panel = "frm:divTabDet01panelDetail";
        return "<div class=\"tabs\"><ul><li><a onclick=\"byId('frm:divTabDet01List').style.display='block'\">Itens "
                + "<button type=\"button\" onclick=\"detalhe('insert', -1)\">Incluir</button></a></li></ul></div>"
                + "<div id=\"frm:divTabDet01List\" style=\"display: none\">" + detailRows(rec) + "</div>"
                + "<input type=\"hidden\" id=\"detAcao\" name=\"detAcao\"><input type=\"hidden\" id=\"linha\" name=\"linha\">"
                + "<div id=\"" + panel + "\" style=\"display: none\"><div><div><span>"
                + "<button type=\"button\" class=\"paneldatadetailtab__button-return\" onclick=\"byId('" + panel + "').style.display='none'\">Voltar</button> "
                + "<button type=\"button\" id=\"btnDetDelete\" class=\"paneldatadetailtab__button-delete\" onclick=\"" + showDeleteDialog() + "\">Excluir</button>"
                + "</span></div></div><div id=\"frm:divTabDet01Data\"><div><div><div><span>"
                + "<a id=\"btnDetSave\" class=\"paneldatadetailtab__button-save\" onclick=\"enviar('det')\">Salvar</a></span></div></div></div>"
                + "<p>Item <input id=\"frm:item\" name=\"item\"></p></div></div>" + detailDeleteDialog();
    }

    /** The tab body's detail form: still data.jsf, back to the record on save, cancel and return. */
    private static String detailForm(Rec rec, String acao, int linha) {
        String back = "data.jsf?acao=change&id=" + rec.id;
        boolean readOnly = acao.equals("consult") || acao.equals("delete");
        return "<h1>Item</h1><form id=\"frm\" method=\"post\" action=\"" + back + "\">"
                + "<input type=\"hidden\" name=\"op\" id=\"op\"><input type=\"hidden\" name=\"detAcao\" value=\"" + esc(acao) + "\">"
                + "<input type=\"hidden\" name=\"linha\" value=\"" + linha + "\">"
                + "<p>Item <input id=\"frm:item\" name=\"item\" value=\"" + (linha < 0 ? "" : esc(rec.itens.get(linha))) + "\""
                + (readOnly ? " readonly" : "") + "></p><p>"
                + (readOnly ? "" : "<a class=\"tabbody__button-save\" onclick=\"enviar('det')\">Salvar</a> ")
                + "<a class=\"tabbody__button-cancel\" href=\"" + back + "\">Cancelar</a> <a class=\"tabbody__button-return\" href=\"" + back + "\">Voltar</a> "
                + (acao.equals("delete") ? "<button type=\"button\" class=\"tabbody__button-delete\" onclick=\"" + showDeleteDialog() + "\">Excluir</button>" : "")
                + "</p>" + detailDeleteDialog() + "</form>";
    }

    private String tasks(String tarefa) {
        StringBuilder html = new StringBuilder("<h1>Tarefas Pendentes</h1><div id=\"tab-1\"><form method=\"get\" action=\"list.jsf\">Tarefa "
                + selectOne("frm:selectOneMenuTaskFilter1", "tarefa", Arrays.stream(TIPOS).map(Rec::tarefaNome).toArray(String[]::new), tarefa)
                + " <a class=\"filtersearch__button-search\" onclick=\"this.closest('form').submit()\">Pesquisar</a></form><table id=\"tarefas\">");
        for (Rec rec : ordens.recs.values()) {
            if (rec.tarefa && Rec.tarefaNome(rec.tipo).equals(tarefa)) {
                html.append("<tr><td class=\"tarefa\">").append(rec.id).append("</td><td>").append(esc(rec.descricao))
                        .append("</td><td class=\"situacao\">").append(rec.situacao).append("</td><td><a class=\"listtask__button-execute\" href=\"").append(CONTEXT).append("/paginas/")
                        .append(ordens.folder).append("/data.jsf?acao=tarefa&id=").append(rec.id).append("\">Executar</a></td></tr>");
            }
        }
        return html.append("</table></div>").toString();
    }

    //endregion

    //region HTTP ------------------------------------------------------------------------------------

    private static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    private static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv[0].equals(SESSION_COOKIE) && kv.length > 1 && !kv[1].isEmpty()) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().add("Location", location);
        ex.sendResponseHeaders(303, -1);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    //endregion
}
