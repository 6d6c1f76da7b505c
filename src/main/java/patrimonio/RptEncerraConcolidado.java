/*
 * Declares an empty package-private class with no members.
 */
package patrimonio;

class RptEncerraConcolidado { 
}
