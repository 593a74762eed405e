/*
 * A ProcedureStatement flagged as a meta-query. It differs only in its log texts, where {0} and
 * {1} are placeholders, and in returning log level 3.
 */
package PritaVex;

class MetaQueryStatement extends ProcedureStatement {
  public MetaQueryStatement(String sql, OracleMetaConnection connection, boolean describeOnly, boolean keepOpen) {
    super(sql, connection, describeOnly, keepOpen);
    this.setMetaQuery(true);
  }

  @Override
  protected String getSendingMessage() {
    return "Sending meta-query: {0}";
  }

  @Override
  protected String getExecutedMessage() {
    return "Executed meta-query {0}, Statement ID = {1}";
  }

  @Override
  protected int getLogLevel() {
    return 3;
  }
}
