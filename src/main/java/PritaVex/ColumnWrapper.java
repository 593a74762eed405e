/*
 * A table column that keeps its own name but takes its key, nullable, unique, hidden and generated
 * flags, and its source, from the wrapped IdentifierFormat.
 */
package PritaVex;

class ColumnWrapper extends TableColumn {
    private String name;
    private IdentifierFormat source;

    public ColumnWrapper(String name, IdentifierFormat source) {
        this.name = name;
        this.source = source;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isKey() {
        return this.source.isKey();
    }

    @Override
    public boolean isNullable() {
        return this.source.isNullable();
    }

    @Override
    public boolean isUnique() {
        return this.source.isUnique();
    }

    @Override
    public boolean isHidden() {
        return this.source.isHidden();
    }

    @Override
    public boolean isGenerated() {
        return this.source.isGenerated();
    }

    @Override
    public IdentifierFormat getSource() {
        return this.source;
    }

    /**
     * The copy wraps the same source object, so both copies report whatever that shared source
     * reports.
     */
    @Override
    public TableColumn copy() {
        return new ColumnWrapper(this.name, this.source);
    }
}
