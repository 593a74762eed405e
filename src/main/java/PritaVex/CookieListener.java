package PritaVex;

public interface CookieListener extends ListenerBase {

}
