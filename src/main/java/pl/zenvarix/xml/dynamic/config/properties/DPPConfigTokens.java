/*
 * Integer token codes that the tokenizer produces and the parser matches and names. The values
 * only need to be distinct, because both lookup maps and the parser's switch statements key on
 * them. LABEL covers any free text: a non-keyword word, a number or a quoted string.
 */
package pl.zenvarix.xml.dynamic.config.properties;

/**
 * Token codes of the properties configuration format
 */
interface DPPConfigTokens {
	final int EOF         = -1;
	final int EOL         = 0;
	final int ID          = 1;
	final int NAMESPACE   = 3;
	final int TAG         = 4;
	final int CHILD       = 5;
	final int ATTR        = 6;
	final int DATE        = 7;
	final int DATETIME    = 8;
	final int INT         = 9;
	final int STRING      = 10;
	final int LIST        = 11;
	final int COMMA       = 12;
	final int DOT         = 13;
	final int EQUAL       = 14;
	final int LEFTBRACKET = 15;
	final int RIGHTBRACKET= 16;
	final int LABEL       = 19;
	final int OPTIONAL    = 20;
	final int OBJBUILDER  = 21;
	final int TOCLASS     = 22;
	final int XMLBUILDER  = 23;
	final int FROMCLASS   = 24;
	final int CLASS       = 25;
	final int BOOLEAN     = 26;
	final int COLON       = 27;
	final int ATYPE       = 28;
	final int VALIDATOR   = 29;
}
