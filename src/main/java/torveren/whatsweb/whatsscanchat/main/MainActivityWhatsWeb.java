package torveren.whatsweb.whatsscanchat.main;

/**
 * The home screen under the name that HelpActivityWhatsWeb returns to.
 */
public class MainActivityWhatsWeb extends HomeMainActivityWhatsWeb {
}
