// Stand-in for the DataStore's data Flow; only handed back.
package el

interface i_2
