package torveren.whatsweb.whatsscanchat;

import torveren.whatsweb.whatsscanchat.main.HomeMainActivityWhatsWeb;

/**
 * The home screen under the name that SavedActivity and UseActivity return to.
 */
public class MainSubActivityWhatsWeb extends HomeMainActivityWhatsWeb {
}
