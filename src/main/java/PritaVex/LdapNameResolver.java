/*
 * Reads a TNS record, the single value of the orclNetDescString attribute, from the directory
 * entry named in an ldap or ldaps URI. lookupTnsEntry runs the steps in order. parseUri sets host,
 * port, base DN and SSL mode, and connect builds and configures the LdapSession. Bind, search and
 * unbind then follow, each checked by throwPendingError. Search entries arrive through the
 * onSearchResult callback, which fills searchResults or records a pendingError, and the configured
 * session is also handed to the base class as its connection.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class LdapNameResolver extends LdapConnectionBase implements LdapResultListener
{
    private ConnectionProperties props;
    private LdapSession session;
    private String host;
    private int port;
    private int timeoutSeconds;
    private String authMechanism;
    private String bindUser;
    private String bindPassword;
    private int ldapVersion;
    private String sslMode;
    private String baseDn;
    private FormatException pendingError;
    private Hashtable<String, ArrayList<String>> searchResults;
    
    /**
     * Properties override the defaults. A missing LDAPUser leaves bindUser null or empty, which
     * makes connect skip setting credentials. Version and timeout use 3 and 60 as fallbacks.
     */
    public LdapNameResolver(final ConnectionProperties props) throws Exception {
        this.port = 389;
        this.timeoutSeconds = 60;
        this.authMechanism = "SIMPLE";
        this.bindUser = "";
        this.bindPassword = "";
        this.ldapVersion = 3;
        this.sslMode = "NONE";
        this.props = props;
        this.bindUser = props.get("LDAPUser");
        this.bindPassword = props.get("LDAPPassword");
        this.ldapVersion = StringUtils.toInt(props.get("LDAPVersion"), 3);
        this.timeoutSeconds = StringUtils.toInt(props.get("Timeout"), 60);
    }
    
    private void connect() throws Exception {
        this.session = new LdapSession(this);
        this.session.setSslStartMode(this.resolveSslMode(this.port, this.sslMode));
        // Mechanism names map, ignoring case, to session codes 0, 1 and 2. Any other name raises
        // an error before the server name is set.
        if (StringUtils.equalsIgnoreCase(this.authMechanism, "SIMPLE")) {
            this.session.setAuthMechanism(0);
        }
        else if (StringUtils.equalsIgnoreCase(this.authMechanism, "DIGESTMD5")) {
            this.session.setAuthMechanism(1);
        }
        else {
            if (!StringUtils.equalsIgnoreCase(this.authMechanism, "NEGOTIATE")) {
                throw QueryExceptionFactory.create(new ErrorInfo(327683, "Invalid AuthMechanism [" + this.authMechanism + "] specified."));
            }
            this.session.setAuthMechanism(2);
        }
        this.session.setServerName(this.host);
        this.session.setServerPort(this.port);
        this.session.setTimeout(this.timeoutSeconds);
        this.session.applyConfig("SynchronizeEvents=false");
        // Without the managed security setting, an SSL provider is also chosen explicitly.
        if (StringUtils.toBoolean(this.props.get("UseManagedSecurityAPI"), false)) {
            this.session.applyConfig("UseManagedSecurityAPI=true");
        }
        else {
            this.session.applyConfig("UseManagedSecurityAPI=false");
            this.session.setSslProvider(1);
        }
        this.session.applyConfig("DetectThreadInterrupt=true");
        // The DN set here for binding is later overwritten by the search base in lookupTnsEntry.
        if (!StringUtils.isNullOrEmpty(this.bindUser)) {
            this.session.setDn(this.bindUser);
            this.session.setPassword(this.bindPassword);
        }
        this.session.setLdapVersion(this.ldapVersion);
        this.configureFirewall();
        SslConfigurer.configure(this.session, this.props);
        super.sslSettings = SslConfigurer.loadSettings(this.props);
        this.session.applyConfig("SSLIncludeCertChain=true");
        super.connection = this.session;
    }
    
    protected int resolveSslMode(final int port, final String sslMode) throws FormatException {
        if (port == 636) {
            return 1;
        }
        if (sslMode.toLowerCase().equals("explicit")) {
            return 2;
        }
        if (sslMode.toLowerCase().equals("implicit")) {
            return 1;
        }
        if (sslMode.toLowerCase().equals("none")) {
            return 3;
        }
        throw QueryExceptionFactory.create(new ErrorInfo(327683, "Invalid SSLMode [" + sslMode + "] specified."));
    }
    
    private void configureFirewall() throws FormatException {
        // Applies only when FirewallServer is set. The port falls back to 0, credentials are set
        // only with a FirewallUser, and an unknown or missing FirewallType sets no type.
        final String firewallServer = this.props.get("FirewallServer");
        if (!StringUtils.isNullOrEmpty(firewallServer)) {
            this.session.resetFirewall();
            this.session.setFirewallHost(firewallServer);
            this.session.setFirewallPort(StringUtils.toInt(this.props.get("FirewallPort"), 0));
            final String firewallUser = this.props.get("FirewallUser");
            if (!StringUtils.isNullOrEmpty(firewallUser)) {
                this.session.setFirewallUser(firewallUser);
                this.session.setFirewallPassword(this.props.get("FirewallPassword"));
            }
            final String firewallType = this.props.get("FirewallType");
            if (StringUtils.equalsIgnoreCase(firewallType, "none")) {
                this.session.setFirewallType(0);
            }
            else if (StringUtils.equalsIgnoreCase(firewallType, "tunnel")) {
                this.session.setFirewallType(1);
            }
            else if (StringUtils.equalsIgnoreCase(firewallType, "socks4")) {
                this.session.setFirewallType(2);
            }
            else if (StringUtils.equalsIgnoreCase(firewallType, "socks5")) {
                this.session.setFirewallType(3);
            }
        }
    }
    
    /**
     * Returns only when no callback recorded an error and the last result code is 0. Otherwise it
     * builds an error from the session's code and description if none was recorded, unbinds a
     * still-connected session while logging any unbind failure, and throws.
     */
    protected void throwPendingError() throws FormatException {
        if (this.pendingError == null) {
            if (this.session.getResultCode() == 0) {
                return;
            }
            this.pendingError = QueryExceptionFactory.create(new ErrorInfo(65539, String.format("LDAP server error %d: %s", this.session.getResultCode(), this.session.getResultDescription())));
        }
        if (this.session.isConnected()) {
            try {
                this.session.unbind();
            }
            catch (NamingFailure error) {
                ErrorLogger.log(error);
            }
        }
        throw this.pendingError;
    }
    
    /**
     * A bind failure is only logged here; the caller sees it only through the result code or a
     * recorded error.
     */
    private void bindAndCheck() throws FormatException {
        try {
            this.session.bind();
        }
        catch (NamingFailure error) {
            ErrorLogger.log(error);
        }
        this.throwPendingError();
    }
    
    protected void unbindAndCheck() throws FormatException {
        try {
            this.session.unbind();
        }
        catch (NamingFailure error) {
            ErrorLogger.log(error);
        }
        this.throwPendingError();
    }
    
    public String lookupTnsEntry(final String uri) throws Exception {
        this.parseUri(uri);
        this.connect();
        this.bindAndCheck();
        // After binding, the session DN is reused as the search target.
        if (!StringUtils.isNullOrEmpty(this.baseDn)) {
            this.session.setDn(this.baseDn);
        }
        // Only orclNetDescString is requested; the filter matches any object class, and the time
        // limit equals the connection timeout.
        this.session.setSearchScope(0);
        this.session.setSearchTimeLimit(this.timeoutSeconds);
        this.session.setSearchReturnValues(true);
        this.session.setAttributes("orclNetDescString");
        try {
            this.session.search("objectClass=*");
        }
        catch (NamingFailure error) {
            ErrorLogger.log(error);
        }
        // Search errors, including those recorded by onSearchResult, are raised before unbinding.
        // unbindAndCheck then checks the unbind itself.
        this.throwPendingError();
        this.unbindAndCheck();
        // collectResults stores names in lower case, so the key is lower-cased to match.
        final String attrName = "orclNetDescString".toLowerCase();
        if (!this.searchResults.containsKey(attrName)) {
            throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, "LDAP failed to find TNS records. Make sure you are specifying the 'orclNetDescString' attribute to assign TNS record to it."));
        }
        final List<String> attr = this.searchResults.get(attrName);
        // Lists are stored only when non-empty, so this rejects attributes with two or more
        // values.
        if (attr == null || attr.size() != 1) {
            throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, "Multiple LDAP search result cannot be used to resolve a TNS record."));
        }
        final String ns = attr.get(0);
        if (StringUtils.isNullOrEmpty(ns)) {
            throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, "LDAP search failed. TNS record cannot be empty."));
        }
        return ns;
    }
    
    private void parseUri(final String uri) throws Exception {
        // The scheme is read from a copy without spaces. A URI with nothing after the scheme and
        // colon, or with a scheme other than ldap or ldaps, is rejected.
        final String scheme = StringUtils.getScheme(uri.replace(" ", ""));
        if (StringUtils.isNullOrEmpty(scheme) || scheme.length() + 1 >= uri.length() || (!StringUtils.equalsIgnoreCase(scheme, "ldap") && !StringUtils.equalsIgnoreCase(scheme, "ldaps"))) {
            throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, "Incorrect LDAP Uri."));
        }
        // The rest of the URI is matched against a Server:Port/DN template. Server and DN are
        // required, while the port is optional and defaults to 389.
        final Hashtable parts = ConnectionStringParser.parseProperties(StringUtils.matchTemplate(uri.substring(scheme.length() + 1), "${Server}:${Port}/${DN}"));
        if (!parts.containsKey("server")) {
            throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, "Unknown LDAP server address."));
        }
        if (!parts.containsKey("dn")) {
            throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, "Unknown DN to search by LDAP server."));
        }
        this.host = (String)parts.get("server");
        this.port = (parts.containsKey("port") ? StringUtils.toInt((String)parts.get("port"), 389) : 389);
        this.baseDn = (String)parts.get("dn");
        // Ignoring case and spaces, a DN without a leading cn= gets one, e.g. 'mydb,dc=corp'
        // becomes 'cn=mydb,dc=corp', while 'CN = mydb' stays unchanged.
        final String dnCheck = this.baseDn.replace(" ", "").toLowerCase();
        if (dnCheck != null && !dnCheck.startsWith("cn=")) {
            this.baseDn = "cn=" + this.baseDn;
        }
        this.sslMode = (StringUtils.equalsIgnoreCase(scheme, "ldaps") ? "EXPLICIT" : "NONE");
    }
    
    /**
     * Rebuilds searchResults on every call, so only the last entry reported remains. The entry DN
     * goes under key dn, and a later run of the same attribute name replaces the earlier one. E.g.
     * names [orclNetDescString, '', ''] with values v1, v2, v3 give one key with three values.
     */
    private void collectResults(final int errorCode, final String dn) {
        this.searchResults = new Hashtable<String, ArrayList<String>>();
        final ArrayList<String> dnValues = new ArrayList<String>();
        dnValues.add(dn);
        this.searchResults.put("dn", dnValues);
        String name = "";
        ArrayList<String> attrValues = new ArrayList<String>();
        for (int j = 0; j < this.session.getAttributeCount(); ++j) {
            // A non-empty name starts a new attribute; the following empty names continue its values
            if (!StringUtils.isNullOrEmpty(this.session.getAttributeName(j))) {
                if (attrValues.size() > 0) {
                    this.searchResults.put(name.toLowerCase(), attrValues);
                    attrValues = new ArrayList<String>();
                }
                name = this.session.getAttributeName(j);
                // A ranged name such as member;range=0-999 is cut at its first semicolon, so its
                // values are stored under the plain name.
                if (name.contains(";range=")) {
                    name = name.substring(0, name.indexOf(59));
                }
            }
            attrValues.add(this.session.getAttributeValue(j));
        }
        if (attrValues.size() > 0) {
            this.searchResults.put(name.toLowerCase(), attrValues);
        }
    }
    
    /**
     * Every listener callback except onSearchResult is empty.
     */
    @Override
    public void onEntryListed(final String connectionString, final String name, final String distinguishedName, final int code, final String errorMessage) {
    }
    
    @Override
    public void onConnected(final int errorCode, final String description) {
    }
    
    @Override
    public void onConnectionStatus(final String connectionEvent, final int errorCode, final String description) {
    }
    
    @Override
    public void onDisconnected(final int errorCode, final String description) {
    }
    
    @Override
    public void onEndTransfer(final int errorCode, final String description) {
    }
    
    @Override
    public void onExtendedResponse(final int errorCode, final String description, final int messageId, final String responseName, final String responseType, final byte[] responseValue) {
    }
    
    @Override
    public void onServerInfo(final String serverInfoName, final String serverInfoKey, final String serverInfoValue) {
    }
    
    @Override
    public void onResult(final int errorCode, final String description, final String dn) {
    }
    
    @Override
    public void onSearchPage(final int errorCode, final String description, final int messageId, final String cookie) {
    }
    
    @Override
    public void onSearchReference(final int errorCode, final String description, final int messageId, final String url) {
    }
    
    @Override
    public void onPagedResult(final int errorCode, final String description, final int messageId, final String cookie, final boolean[] cancel) {
    }
    
    @Override
    public void onSearchResult(final int errorCode, final String dn) {
        // A failure while collecting results is kept in pendingError instead of escaping the
        // callback. lookupTnsEntry raises it through throwPendingError after the search.
        try {
            this.collectResults(errorCode, dn);
        }
        catch (Exception exception) {
            this.pendingError = QueryExceptionFactory.wrap(exception, new ErrorInfo(ErrorCode.DATA_SOURCE, "LDAP search failed."));
        }
    }
    
    @Override
    public void onSearchComplete(final int errorCode, final String description) {
    }
    
    @Override
    public void onMessage(final String message) {
    }
    
    @Override
    public void onSslStatus(final String connectionDescription, final String debugMessage, final String sslVersion, final String cipherSuite, final String serverCertificate) {
    }
}
