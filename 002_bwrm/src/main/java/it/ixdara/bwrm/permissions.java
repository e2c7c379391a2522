package it.ixdara.bwrm;

/**
 * Permission node strings checked by the command handler, each next to operator status and the
 * wildcard node.
 */
public class permissions {
	/**
	 * Every command checks this node alongside its own, so holding this exact string grants all of
	 * them.
	 */
	public static String AllCommands = "bwrmap.*"; //All bwrmap permisions
	public static String SoloJoinPerm = "bwrmap.join.solo"; //Join random map of 1x1
	public static String DuoJoinPerm = "bwrmap.join.duo"; //Join random map of 2x2
	public static String TripleJoinPerm = "bwrmap.join.triple"; //Join random map of 3x3
	public static String QuadrupleJoinPerm = "bwrmap.join.quadruple"; //Join random map of 4x4
	public static String ArcadeJoinPerm = "bwrmap.join.arcade"; //Join random map of an arcade
	
	public static String ReloadPerm = "bwrmap.reload"; //Reload the config of the plugin
	/**
	 * The five create-sign nodes below are not checked by the command handler.
	 */
	public static String SoloCreateSignPerm = "bwrmap.create.sign.solo"; //Create the solo join sign
	public static String DuoCreateSignPerm = "bwrmap.create.sign.duo"; //Create the duo join sign
	public static String TripleCreateSignPerm = "bwrmap.create.sign.triple"; //Create the triple join sign
	public static String QuadrupleCreateSignPerm = "bwrmap.create.sign.quadruple"; //Create the quadruple join sign
	public static String ArcadeCreateSignPerm = "bwrmap.create.sign.arcade"; //Create the arcade join sign
	
	/**
	 * Required for the "menu" form of each mode's command, separate from that mode's join node.
	 */
	public static String SoloOpenMenuPerm = "bwrmap.menu.open.solo"; //Open the solo menu
	public static String DuoOpenMenuPerm = "bwrmap.menu.open.duo"; //Open the duo menu 
	public static String TripleOpenMenuPerm = "bwrmap.menu.open.triple"; //Open the triple menu 
	public static String QuadrupleOpenMenuPerm = "bwrmap.menu.open.quadruple"; //Open the quadruple menu
}
