package tree;

/**
 * Cette class permet de creer des noeuds d'un arbre.
 *
 */
public class Node{
	/**
	 * key is 0 until a tree assigns one. brother and children form a first-child, next-brother
	 * chain rather than a child list.
	 */
	int key;
	Node brother;
	Node children;
	Object info;
	
	/**
	 * Constructeur du noeud.
	 * @param info Object.
	 */
	public Node(Object info){
		this.info = info;
		this.key=0;
	}
	
	/**
	 * Methode qui permet de mettre a jour le premier fils d'un noeud.
	 * @param children Node.
	 */
	public void setChildren(Node children){
		this.children = children;		
	}
	
	/**
	 * Methode qui permet de mettre a jour le frere d'un noeud.
	 * @param brother Node.
	 */
	public void setBrother(Node brother){
		this.brother = brother;		
	}
	
	/**
	 * Permet d'attribuer une clÈ a un noeud.
	 * @param key entier repr'esentant la clÈ du noeud.
	 */
	public void setKey(int key){
		this.key = key;		
	}
	
	/**
	 * permet de recuperer le premier fils d'un noeud.
	 * @return Node un noeud.
	 */
	public Node getChildren(){
		return this.children;		
	}
	
	/**
	 * Permet de recuperer le frere du noeud.
	 * @return Node un noeud.
	 */
	public Node getBrother(){
		return this.brother;		
	}
	
	/**
	 *  permet de re'cuperer la partie information d'un noeud
	 * @return Information du noeud.
	 */
	public Object getInfo(){
		return this.info;		
	}
	
	/**
	 * permet de mettre ‡ jour les informations d'un noeud.
	 * @param information Nouvelle information qu'on veut attribuer au noeud.
	 */
	public void setInfo(Object information){
		this.info = information;		
	}
	
	/**
	 * Permet de recuperer la clÈ du noeud.
	 * @return un entier qui correspond a la clÈ du noeud.
	 */
	public int getKey(){
		return this.key;		
	}
	
	/**
	 *permet de clonner un noeud.
	 * @param n noeud de tye Node.
	 * @param info information de type Object.
	 * @return un nouvvel noeud de type Node.
	 */
	public Node cloneNode(Node n, Object info){
		// This uses n, not the receiver. The clone shares info and keeps n's brother and children,
		// so it points into the same subtree until the caller clears those links.
		Node nodeClone;
			nodeClone=new Node(info);
			nodeClone.setBrother(n.getBrother());
			nodeClone.setChildren(n.getChildren());
		
		return nodeClone;
	}
	
	
}
