/*
 * Listens to the translation layer for the hide-blocks control page. On onReady it injects the
 * same hbs script the preview uses and starts the control routine instead of the preview one. The
 * control routine shades every block light grey and strikes every block through. It then removes
 * the strike from blocks whose labels appear in the semicolon-separated string from getHiddenList,
 * and makes every block clickable. A click toggles the strike on all blocks sharing the clicked
 * label and reports the new state through hbs.changed, which this script does not define. After
 * 100 ms, hbs.done is called.
 */
package com.torvibex.dictionary;

import com.quaridex.container.catalog.HideSettings;
import com.evrivo.translation.TranslationListener;

final class HideBlocksScriptLoader implements TranslationListener {

    final SettingsHideBlocksControlFragment fragment;

    HideBlocksScriptLoader(final SettingsHideBlocksControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean isActive() {
        // Fixed at true; this listener has no inactive state.
        return true;
    }

    /**
     * Left empty; the script is injected only from onReady.
     */
    @Override
    public final void scheduleLoad() {
    }

    @Override
    public final void onReady() {

        // Worked click case: a struck block labelled x reads b as true. lineAll('x', false) then
        // clears the strike on every block labelled x, and hbs.changed('x', false) is sent; a
        // second click strikes them again and sends true. The handler climbs from the clicked node
        // through parentElement, falling back to parentNode, until it reaches an element carrying
        // shdd-label. A click on nested text or markup therefore still resolves to its block.
        // Background painting also gives any element holding only a single space a relative
        // position with z-index -1.
        fragment.webView.loadUrl("javascript:" +
                // create hbs namespace
                "{" +
                "if (!('hbs' in window)) " +
                "window.hbs = {};" +

                // generate list of all blocks
                "hbs.blocks = document.getElementsByName('hideblock');" +

                // array function
                "hbs.hideAll = " +
                "function(name, hide) {" +
                "for (var i=0; i<this.blocks.length; i++) " +
                "if (this.blocks[i].getAttribute('shdd-label') == name) " +
                "this.hideSingle(this.blocks[i], hide);" +
                "};" +

                // atom function
                "hbs.hideSingle = function(el, hide) { " +
                "el.style.setProperty('display', hide ? 'none' : null); " +
                "};" +

                // array function
                "hbs.lineAll = " +
                "function(name, through) {" +
                "for (var i=0; i<this.blocks.length; i++) " +
                "if (this.blocks[i].getAttribute('shdd-label') == name) " +
                "this.lineSingle(this.blocks[i], through);" +
                "};" +

                // atom function
                "hbs.lineSingle = function(el, through) { " +
                "el.style.setProperty('text-decoration', through ? 'line-through' : null); " +
                "};" +

                // control array function
                "hbs.control = function(items) {" +

                // event handler
                "var l = function(e) {" +
                "var t = e.target; while (!t.hasAttribute('shdd-label')) { t = t.parentElement == null ? t.parentNode : t.parentElement; }" +
                "var b = t.style.getPropertyValue('text-decoration') == 'line-through';" +
                "var n = t.getAttribute('shdd-label');" +
                "hbs.lineAll(n, !b);" +
                "hbs.changed(n, !b);" +
                "};" +

                // set initial UI style and attach listeners
                "for (var i=0; i<this.blocks.length; i++) {" +
                "var b = this.blocks[i];" +
                "hbs.background(b, '#efefef');" +
                "this.lineSingle(b, true);" +
                "b.onclick = l;" +
                "}" +

                // set items that are hidden initially
                "var itemsAr = items.split(';');" +
                "for (var i=0; i<itemsAr.length; this.lineAll(itemsAr[i++], false));" +

                // notify
                "window.setTimeout(function() {hbs.done();}, 100);" +

                "};" +

                // code executed when used as a preview
                "hbs.preview = function(items) {" +

                // hide all items initially
                "for (var i=0; i<this.blocks.length; this.hideSingle(this.blocks[i++], true));" +

                // then show them back according to the settings
                "var itemsAr = items.split(';');" +
                "for (var i=0; i<itemsAr.length; this.hideAll(itemsAr[i++], false));" +

                // notify
                "window.setTimeout(function() {hbs.done();}, 100);" +

                "};" +


                "hbs.background = function(item, value) {" +

                // dive into the block subtree until a leaf is reached
                "if (item.children.length == 0) {" +
                "item.style.setProperty('background', value);return;}" +

                // store stack of DOM elements
                "var els = []; for (var i=0;i<item.children.length; els.push(item.children[i++]));" +

                // do-while (pop an element, get its children and process itself)
                "do { var el = els.pop();" +
                "if (el.childNodes.length == 1 && el.firstChild instanceof Text " +
                "&& el.firstChild.nodeValue == ' ') " +
                "{el.style.setProperty('position', 'relative');" +
                "el.style.setProperty('z-index', '-1');}" +
                "el.style.setProperty('background', value);" +
                "for (var i=0; i<el.children.length; els.push(el.children[i++]));" +
                "} while (els.length > 0);" +

                "};" +

                // initialize the control view
                "hbs.control('" + HideSettings.forProduct(LaunchApplication.getCurrentProduct()).getHiddenList() +
                "');" +
                "}");
    }

    /**
     * Left empty, so hiding leaves the injected styles and click handlers in the page untouched.
     */
    @Override
    public final void onHide() {
    }
}
