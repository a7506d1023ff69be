/* Stand-in for the application under test (a pelveria JSF application): the JavaScript of its pages. */
function byId(id) { return document.getElementById(id); }

// Side menu: a click on an entry's span opens it and closes the others; a second click closes it.
function alternarMenu(a) {
    var li = a.parentNode, open = li.classList.contains('active');
    document.querySelectorAll('#side-menu > li').forEach(function (x) { x.classList.remove('active'); });
    if (!open) li.classList.add('active');
}

// SweetAlert message: the overlay is in the page only while the message shows.
function swal(text, danger, ok) {
    var o = document.createElement('div');
    o.className = 'swal-overlay swal-overlay--show-modal';
    o.innerHTML = '<div class="swal-modal"><div class="swal-text"></div><button type="button" class="swal-button swal-button--confirm'
        + (danger ? ' swal-button--danger' : '') + '">OK</button></div>';
    o.querySelector('.swal-text').textContent = text;
    o.querySelector('button').onclick = function () { o.remove(); if (ok) ok(); };
    document.body.appendChild(o);
}
function sucesso() { swal('Procedimento Realizado com Sucesso'); }
function expirada() { swal('Sessão expirada! Entre novamente.'); }
function sair() { swal('Deseja sair do sistema?', true, function () { location = CTX + '/logout.jsf'; }); }

// Ajax request: the status indicator shows while it runs.
function ajax(url, done) {
    var status = document.querySelector('.pelveria__ajaxstatus > div');
    status.style.display = 'block';
    fetch(CTX + url).then(function (r) { return r.text(); }).then(function (t) {
        done(t.split('\n').filter(String).map(function (l) { return l.split('\t'); }));
        status.style.display = 'none';
    });
}

// List: the row's action button shows its menu and hides the others.
function mostrarAcoes(b) {
    document.querySelectorAll('.divlistdatatable__menubutton-action > div, div[id$=mb_menu]').forEach(function (x) { x.style.display = 'none'; });
    b.nextElementSibling.style.display = 'block';
}

// Data page: the description is required; the confirm dialog asks before delete and the screen's action.
function enviar(op) { byId('op').value = op; byId('frm').submit(); }
function salvar(op) {
    if (!byId('frm:descricao').value.trim()) { alert('Descrição: preenchimento obrigatório!'); return; }
    enviar(op);
}
function confirmar(text, op) {
    var d = document.createElement('div');
    d.className = 'ui-confirm-dialog';
    d.innerHTML = '<span></span> <button type="button" class="paneldatamaster__button-confirm">Sim</button>';
    d.querySelector('span').textContent = text;
    d.querySelector('button').onclick = function () { enviar(op); };
    document.body.appendChild(d);
}
function excluir() { confirmar('Deseja Realmente Excluir o Registro ?', 'delete'); }
function aprovar() { confirmar('Deseja Realmente Aprovar a Ordem ?', 'dynamic'); }
function aba(i) { document.querySelectorAll('.aba').forEach(function (x, n) { x.style.display = n == i ? 'block' : 'none'; }); }

// Detail records: the tab body opens the detail's form, the detail panel opens in place.
function detalhe(acao, linha) {
    if (DETALHE == 'tab') { location = 'data.jsf?acao=change&id=' + ID + '&itens=' + acao + '&linha=' + linha; return; }
    var leitura = acao == 'consult' || acao == 'delete';
    byId('detAcao').value = acao;
    byId('linha').value = linha;
    byId('frm:item').value = linha < 0 ? '' : document.querySelectorAll('td.item')[linha].textContent;
    byId('frm:item').readOnly = leitura;
    byId('btnDetSave').style.display = leitura ? 'none' : 'inline';
    byId('btnDetDelete').style.display = acao == 'delete' ? 'inline' : 'none';
    byId('frm:divTabDet01panelDetail').style.display = 'block';
}

// Select-one menu: a click opens or closes its panel; with the focus, arrows move and Enter chooses.
function alternarSelect(d) {
    var p = byId(d.id + '_panel');
    p.style.display = p.style.display == 'block' ? 'none' : 'block';
}
function escolherItem(li) {
    var id = li.id.substring(0, li.id.lastIndexOf('_'));
    byId(id + '_label').textContent = li.dataset.label;
    byId(id + '_input').value = li.dataset.label;
    byId(id + '_panel').querySelectorAll('li').forEach(function (x) { x.classList.toggle('ui-state-highlight', x == li); });
    byId(id + '_panel').style.display = 'none';
}
function teclaSelect(e, d) {
    var items = byId(d.id + '_panel').querySelectorAll('li');
    var i = [].findIndex.call(items, function (x) { return x.classList.contains('ui-state-highlight'); });
    if (e.key == 'ArrowUp' || e.key == 'ArrowDown') {
        i = Math.max(0, Math.min(items.length - 1, i + (e.key == 'ArrowUp' ? -1 : 1)));
        items.forEach(function (x, n) { x.classList.toggle('ui-state-highlight', n == i); });
        e.preventDefault();
    } else if (e.key == 'Enter' && i >= 0) {
        escolherItem(items[i]);
        e.preventDefault();
    }
}

// Lookup and dialog select: the items come from the stand-in by ajax.
function lookupCodigo(input, lista) {
    var box = input.id.replace(':codeLookup', '');
    ajax('/ajax?lista=' + lista + '&codigo=' + encodeURIComponent(input.value), function (r) {
        byId(box + ':descricao').textContent = r.length ? r[0][1] : '';
    });
}
function abrir(box, lista) { byId(box).style.display = 'block'; pesquisar(box, lista); }
function limpar(box, lista) { byId(box).querySelector('.filtersearch__inputtext').value = ''; pesquisar(box, lista); }
function pesquisar(box, lista) {
    var filtro = byId(box).querySelector('.filtersearch__inputtext').value;
    ajax('/ajax?lista=' + lista + '&filtro=' + encodeURIComponent(filtro), function (r) {
        var res = byId(box).querySelector('tbody.res');
        res.innerHTML = '';
        r.forEach(function (item, n) {
            var tr = document.createElement('tr');
            tr.dataset.ri = n;
            tr.innerHTML = lista == 'cidades'
                ? '<td><a id="' + box + ':tabela:' + n + ':commandLinkSelecionalineTableLookupExtension" onclick="selecionar(this)"></a></td>'
                : '<td class="ui-column-unselectable"><div class="ui-chkbox" onclick="marcar(this)"></div></td><td class="nome"></td>';
            tr.querySelector('a, .nome').textContent = item[1];
            tr.dataset.codigo = item[0];
            res.appendChild(tr);
        });
    });
}
function selecionar(a) {
    var box = a.id.split(':tabela:')[0];
    byId(box + ':codeLookup').value = a.closest('tr').dataset.codigo;
    byId(box + ':descricao').textContent = a.textContent;
    byId(box).style.display = 'none';
}
function marcar(chk) {
    var on = !chk.classList.contains('ui-state-active');
    var all = chk.closest('th') ? chk.closest('table').querySelectorAll('.ui-chkbox') : [chk];
    all.forEach(function (x) { x.classList.toggle('ui-state-active', on); });
}
function enviarSelecionados(box) {
    var escolhidos = byId('listaServicos').value.split(';').filter(String);
    byId(box).querySelectorAll('tbody.res .ui-chkbox.ui-state-active').forEach(function (x) {
        var nome = x.closest('tr').querySelector('.nome').textContent;
        if (escolhidos.indexOf(nome) < 0) escolhidos.push(nome);
    });
    byId('listaServicos').value = escolhidos.join(';');
    byId('frm:servicosEscolhidos').textContent = escolhidos.join(', ');
    byId(box).style.display = 'none';
}
function anexar(input) {
    byId('anexo').value = input.files[0].name;
    byId('frm:anexoNome').textContent = input.files[0].name;
}
