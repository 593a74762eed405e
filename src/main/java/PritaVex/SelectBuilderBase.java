/*
 * Base for select command builders: newCommand copies the builder's select item into the parse
 * context before constructing the Command, so the context carries it.
 */
package PritaVex;

abstract class SelectBuilderBase extends CommandBuilder
{
    private SelectItem selectItem;
    
    protected SelectBuilderBase(final ParseContext parseContext, final FunctionResolver resolver) {
        super(parseContext, resolver);
        this.selectItem = null;
    }
    
    @Override
    protected Command newCommand(final ParseOptions options, final ParseContext parseContext, final boolean simple) throws Exception {
        parseContext.setSelectItem(this.selectItem);
        return new Command(options, parseContext, simple);
    }
}
