package PritaVex;

abstract class SelectBuilderBase extends CommandBuilder
{
    private SelectItem rule;
    
    protected SelectBuilderBase(final ParseContext parseContext, final FunctionResolver resolver) {
        super(parseContext, resolver);
        this.rule = null;
    }
    
    @Override
    protected Command newCommand(final ParseOptions options, final ParseContext parseContext, final boolean simpleMediator) throws Exception {
        parseContext.setSelectItem(this.rule);
        return new Command(options, parseContext, simpleMediator);
    }
}
