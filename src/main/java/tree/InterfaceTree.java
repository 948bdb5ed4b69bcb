package tree;

/**
 * This contract covers relation tests between two nodes and interval inclusion, all decided from
 * each node's info. Null nodes and null info are left to implementations. AnnotationTree treats
 * two missing nodes as equal and turns most failures into false, so a false result does not always
 * mean the relation was tested.
 */
public interface InterfaceTree {
	/**
	 * Cette méthode permet de savoir si deux noeuds sont égaux selon leur nom.
	 * @param node1 noeud.
	 * @param node2 noeud.
	 * @return un boolean qui est à true si les deux noeuds sont égaux sinon sa valeur est false.
	 */
	public boolean isEqualsWithName (Node node1, Node node2);
		
	/**
	 * Cette mehode permet de savoir si deux noeuds sont Ègaux selon Leur postion 'ie si
	 * leur position et leur nom sont les mêmes.
	 * @param node1 premier noeud.
	 * @param node2 deuxiÈme noeud.
	 * @return true si les noeuds sont égales false sinon.
	 */
	public boolean isEquals(Node node1, Node node2);
		
	/**
	 * Cette mÈthode permet de savoir si un noeud est le pÈre d'un autre ‡ partir de leur position.
	 * @param node1 noeud pÈre.
	 * @param node2 noeud fils.
	 * @return true si le noeud1 est le pere du noeud2 sinon false.
	 */
	public boolean isFather(Node node1, Node node2);
	
	/**
	 * Cette mÈthode permet de savoir si deux noeuds sont fraterne 'i.e deux fils d'un mÍme parent.
	 * @param node1 noeud 1.
	 * @param node2 noeud 2.
	 * @return true si les deux noeud sont freres sinon false.
	 */
	public boolean isBrother (Node node1, Node node2);
	
	/**
	 * Cette mÈthode permet de savoir si deux noeuds ont des relations pere - fils.
	 * @param node1 pere
	 * @param node2 fils
	 * @return true si node1 est le pere de node2 false.
	 */
	public boolean isChildren(Node node1, Node node2);
	
	/**
	 * Cette mÈthode permet de savoir si un noeud se trouve avant un autre.
	 * @param node1
	 * @param node2
	 * @return true si le noeud1 est infÈrieur au noeud2 (en termes de position bien sur) false sinon
	 */
	public boolean isLesserThan(Node node1, Node node2);
	
	/**
	 * Cette mÈthode permet de savoir si l'interval d'un noeud inclut un autre interval.
	 * @param node noeud.
	 * @param debut position de dÈbut 
	 * @param fin position de fin.
	 * @return true si le noeud inclut l'intervalle passÈe en paramËtre false sinon.
	 */
	public boolean isInclude(Node node, int debut, int fin);
}
